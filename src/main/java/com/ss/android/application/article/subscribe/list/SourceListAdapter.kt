package com.ss.android.application.article.subscribe.list

import android.content.Context
import com.ss.android.application.article.subscribe.follower.FollowerListAdapter
import com.ss.android.application.article.subscribe.viewholder.SubscribeItemViewHolder

/**
 * The rows of a following list: the follower list's rows (an optional header, then sources and
 * hashtags), and, when [showFooter] is set, a last row that finds more sources to follow.
 */
class SourceListAdapter(context: Context) : FollowerListAdapter(context) {

    /** Taps on a row, on its follow button, and on the find-more footer. */
    interface SourceItemCallback {
        fun onItemClick(data: Any?)

        /** The follow button of the row of [data] is tapped. */
        fun onItemBind(data: Any?, holder: SubscribeItemViewHolder)

        fun onMoreClick()
    }

    var showFooter = false

    /** Which of the user's follows the list shows: 1 sources, 2 hashtags, else both. */
    var followingType = 0

    private var listType = -1

    /** The list's type, as the page reports it (-1 when the page sets none). */
    fun setListType(type: Int) {
        listType = type
    }

    fun setHeaderLayout(layoutId: Int) = setHeaderLayoutId(layoutId)

    fun setItemCallback(callback: SourceItemCallback?) {
        setListener(callback?.let {
            object : OnItemActionListener {
                override fun onFollowClick(item: Any?, svh: SubscribeItemViewHolder) = it.onItemBind(item, svh)

                override fun onItemClick(item: Any?) = it.onItemClick(item)

                override fun onMoreClick() = it.onMoreClick()
            }
        })
    }

    fun removeUser(id: Long) = removeItemById(id)

    override fun getItemCount(): Int = super.getItemCount() + if (showFooter) 1 else 0

    private fun isFooter(position: Int) = showFooter && position == itemCount - 1

    /** The footer row has the type that FollowerListAdapter builds a find-more holder for. */
    override fun getItemViewType(position: Int): Int = if (isFooter(position)) FOOTER_TYPE else super.getItemViewType(position)

    /** Null for the header and the footer. */
    override fun getItem(pos: Int): Any? = if (isFooter(pos)) null else super.getItem(pos)

    companion object {
        private const val FOOTER_TYPE = 2
    }
}
