package com.ss.android.application.app.opinions

import android.view.View
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.list.FeedListContext

/**
 * The click listener of the cover that lies over an opinion card: a tap on it opens the card's
 * post through the list page, as a tap on the card's [rootView] does.
 */
class OpinionTracker(
    private val listCtx: FeedListContext,
    private val cellRef: ArticleItem,
    private val rootView: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listCtx.onArticleClick(cellRef, rootView, null)
    }
}
