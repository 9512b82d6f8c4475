package com.ss.android.application.article.dislike.action

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.dislike.reason.ActionContext

/**
 * A row of the dislike dialog's action list. [bindData] keeps the item in [data] and shows it with
 * [bind]; [initClickListener] is called once the holder is made, with [context] and [actionContext] set.
 */
abstract class BaseActionViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var context: Context? = null
    var actionContext: ActionContext? = null
    var data: T? = null

    fun bindData(item: T?) {
        data = item
        bind(item)
    }

    abstract fun bind(item: T?)

    open fun initClickListener() {}
}
