/*
 * Shows a Twitter-style feed card with a large image. The three child views are looked up on first
 * use and then reused, and on each bind the current item is passed to them after the base class
 * has done its own binding.
 */
package com.ss.android.application.article.feed.holder.feed.venus

import android.content.Context
import android.view.ViewGroup
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.view.twitter.TwitterBodyLargeView
import com.ss.android.application.article.feed.view.twitter.TwitterFeedHeadView
import com.ss.android.application.article.feed.view.twitter.TwitterFeedInfoView
import com.ss.android.article.master.id.R

class TwitterLargeImageViewHolder(
        parent: ViewGroup,
        private val listAdapter: ArticleListAdapter,
        context: Context,
        listContext: FeedListContext,
        private val viewType: Int) : ArticleFeedItem(parent, listAdapter, context, listContext, viewType) {

    /**
     * The lookup waits until the first access and is then cached, so findViewById runs once for
     * each holder, not once for each bind.
     */
    private val twitterHeadViewLazy = lazy {
        viewHolder.itemView.findViewById<TwitterFeedHeadView>(R.id.twitter_header)
    }

    private val twitterBodyViewLazy = lazy {
        viewHolder.itemView.findViewById<TwitterBodyLargeView>(R.id.twitter_body_view)
    }

    private val twitterInfoViewLazy = lazy {
        viewHolder.itemView.findViewById<TwitterFeedInfoView>(R.id.twitter_feed_info_view)
    }

    override fun bindData() {
        super.bindData()

        twitterHeadView.bind(item)
        twitterBodyView.bind(item)
        twitterInfoView.bind(item, extra)
        // The info view is bound twice: first with the item and extra, then with this holder and
        // its view type.
        twitterInfoView.bind(this, viewType)
    }

    /**
     * These delegates must stay below their lazy fields, because each lazy object is read when its
     * delegate is initialized.
     */
    private val twitterHeadView by twitterHeadViewLazy
    private val twitterBodyView by twitterBodyViewLazy
    private val twitterInfoView by twitterInfoViewLazy

    override fun getLayoutId(): Int = R.layout.twitter_viewholder_layout_large_image
    /**
     * Both layouts must contain the same three ids with matching view types, because the lookups
     * above do not check which layout was inflated.
     */
    override fun getDeleteLayoutId(): Int = R.layout.twitter_viewholder_layout_large_image_with_delete
}
