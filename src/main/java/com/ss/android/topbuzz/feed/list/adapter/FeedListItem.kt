package com.ss.android.topbuzz.feed.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.article.ArticleItem

/**
 * An item of a feed list: the cell that shows one [ArticleItem]. Its view holder is a [Holder],
 * through which list code gets from a recycler view's holder back to the item.
 */
interface FeedListItem {

    /** The cell shown by this item; null while nothing is bound. */
    fun getArticleItem(): ArticleItem?

    /**
     * The recycler view holder of a feed list item.
     */
    open class Holder(itemView: View, val feedItem: FeedListItem) : RecyclerView.ViewHolder(itemView)
}
