/*
 * Binds an AddCardModel into the shared subscription source layout as an add card. The header view
 * is shown, the follow icon is hidden, the avatar is left empty and the item's title is displayed.
 * A tap on the row calls the optional ClickListener, so with the default null listener the card
 * does nothing when tapped.
 */
package com.ss.android.application.article.subscribe.header.babe.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ss.android.application.article.subscribe.header.babe.holder.SourceHolder
import com.ss.android.application.article.subscribe.header.babe.model.AddCardModel
import com.ss.android.article.master.id.R
import com.ss.android.uilib.utils.ViewUtils
import me.drakeet.multitype.ItemViewBinder

class AddCardViewBinder(
    val clickListener: ClickListener? = null
) : ItemViewBinder<AddCardModel, SourceHolder>() {

    override fun onBindViewHolder(holder: SourceHolder, item: AddCardModel) {
        ViewUtils.setVisibility(holder.headerView, View.VISIBLE)
        ViewUtils.setVisibility(holder.iconView, View.GONE)
        holder.avatarView?.setImageDrawable(null)
        holder.titleView?.text = item.title
        holder.itemView.setOnClickListener {
            clickListener?.onClick()
        }
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SourceHolder {
        return SourceHolder(layoutInflater.inflate(R.layout.babe_subscription_source, parent, false))
    }
}
