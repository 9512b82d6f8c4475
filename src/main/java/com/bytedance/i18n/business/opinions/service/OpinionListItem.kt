package com.bytedance.i18n.business.opinions.service

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.topbuzz.feed.list.adapter.FeedListItem

/**
 * Opinion item inserted into the feed list.
 */
interface OpinionListItem: FeedListItem {
    /**
     * View holder of this item.
     */
    val viewHolder: RecyclerView.ViewHolder?

    fun setHasMore(hasMore: Boolean)

    /**
     * Placeholder returned by OpinionServiceStub. It has no article item and no view holder, and
     * it ignores setHasMore.
     */
    class EmptyOpinionListItem : OpinionListItem {
        override fun getArticleItem() = null

        override val viewHolder: RecyclerView.ViewHolder?
            get() = null

        override fun setHasMore(hasMore: Boolean) {
            //no op
        }

    }
}
