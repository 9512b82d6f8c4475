/*
 * Test doubles for feed cards. The first is an adapter subclass that gives every item view type 0,
 * throws when asked to create a view holder and binds nothing. The second is a feed list context
 * whose click callbacks ignore all their arguments.
 */
package com.ss.android.testing

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter

/** A feed list adapter that holds cards made elsewhere (it makes none itself). */
fun holdingListAdapter(): TopBuzzListAdapter = object : TopBuzzListAdapter() {
    // Every item maps to this single type, whatever the item or index.
    override fun getCellViewType(item: ArticleItem, index: Int) = 0
    // Any RecyclerView that needs a new holder from this adapter fails with
    // UnsupportedOperationException, so the holders have to be created outside it.
    override fun onCreateCellViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        throw UnsupportedOperationException()
    override fun onBindCellViewHolder(holder: RecyclerView.ViewHolder, item: ArticleItem, index: Int) {}
}

/** A feed list context whose cards' taps do nothing. */
fun quietFeedListContext(): FeedListContext = object : FeedListContext {
    // Event parameters come from a helper built on the fixed string "test".
    override val eventParamHelper = EventParamHelper("test")
    override fun onArticleClick(item: ArticleItem?, view: View?, extras: Bundle?) {}
    override fun onCommentClick(item: ArticleItem?, view: View?, commentList: Boolean) {}
    // Returns false for every like tap, whatever stats, views or flags are passed.
    override fun onLikeClick(stats: FeedItemStats?, item: ArticleItem?, anchorView: View?, animView: View?,
                             isPortrait: Boolean, alreadyLiked: Boolean) = false
    override fun onStatusClick(item: ArticleItem?) {}
    override fun onFollowClick(article: Article?, view: View?) {}
    override fun onActionClick(item: ArticleItem?, anchorView: View?, entrance: DetailActionParam) {}
}
