/*
 * Binds a KolUserInDetailPage to a list row by inflating the row layout and loading the user's
 * avatar. It shows a star or certificate badge chosen from the parsed auth type. Tapping the row
 * opens that user's profile through the profile service, passing the binder's EventParamHelper
 * along.
 */
package com.ss.android.application.app.opinions.hashtag.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder
import com.ss.android.application.app.opinions.hashtag.entity.KolUserInDetailPage
import com.ss.android.article.master.id.R
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.UserTypeUtils
import me.drakeet.multitype.ItemViewBinder

class HashtagKolBinder(private val eventHelper: EventParamHelper) :
    ItemViewBinder<KolUserInDetailPage, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        return KolViewHolder(
            parent,
            LayoutInflater.from(parent.context).inflate(
                R.layout.hashtag_kol_source_list_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: KolUserInDetailPage) {
        val avaView = holder.itemView.findViewById<SSImageView>(R.id.hashtag_kol_ava)
        val badge = holder.itemView.findViewById<SSImageView>(R.id.hashtag_kol_badge)
        // The avatar model is kept in a view tag and compared by reference, so rebinding the same
        // avatar object skips a reload, while a recycled row that shows another user's avatar
        // loads the new one.
        if (avaView.getTag(R.id.tag_image_info) !== item.avatar) {
            avaView.placeholder(R.drawable.vector_hashtag_placeholder).loadModel(item.avatar)
            avaView.setTag(R.id.tag_image_info, item.avatar)
        }

        // An empty auth string hides the badge without parsing, and every branch sets visibility,
        // so a recycled row never keeps a badge left over from an earlier user.
        if (item.userAuthorInfo.isNotEmpty()) {
            val verified = UserTypeUtils.parseAuthInfo(item.userAuthorInfo)
            // "300" marks a star account, "301" a certified one
            when (verified.auth_type) {
                "300" -> {
                    badge.setImageDrawable(badge.resources.getDrawable(R.drawable.vector_profile_star));
                    badge.visibility = View.VISIBLE
                }
                "301" -> {
                    badge.setImageDrawable(badge.resources.getDrawable(R.drawable.vector_profile_certificate));
                    badge.visibility = View.VISIBLE
                }
                else -> {
                    badge.visibility = View.GONE
                }
            }
        } else {
            badge.visibility = View.GONE
        }
        // The listener is replaced on every bind, so a recycled row always opens the profile of
        // the item bound last; with a null avatar, avatar?.url.toString() passes the text "null".
        holder.itemView.setOnDebounceClickListener {
            ProfileServiceHolder.getProfileService().openProfile(
                it.context,
                item.uid,
                item.avatar?.url.toString(),
                item.name,
                "opinion_feed_avatar",
                "channel",
                eventHelper
            )
        }
    }

    class KolViewHolder(val parent: ViewGroup, itemView: View) : RecyclerView.ViewHolder(itemView)
}
