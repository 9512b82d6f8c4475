package com.ss.android.application.article.feed.holder.hashtag

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The base of the feed cards that bind themselves whole (the web card and the hashtag cards): an
 * [ArticleFeedItem] made with the context before the adapter. The card finds its views in
 * [initView], once, before its first bind (after the card's own fields are set up), and binds a
 * cell in [bindItem]; the article card's own binding (click, image area) is not run for it.
 * Cards of another age name these steps [initTopView] and [bindArticle]: each first name hands on
 * to the other, so a card overrides either.
 */
open class BaseFeedViewHolder(
    parent: ViewGroup,
    context: Context,
    listAdapter: TopBuzzListAdapter,
    listContext: FeedListContext,
    eventParamHelper: EventParamHelper?
) : ArticleFeedItem(parent, listAdapter, context, listContext, 0) {

    /** The card's list page. */
    protected val mListContext: FeedListContext = listContext

    /** Whether the related-news log of the bound cell was sent (the card sets it). */
    protected val relatedLogged = AtomicBoolean(false)

    private var viewsFound = false

    init {
        if (eventParamHelper != null) {
            setEventParamHelper(eventParamHelper)
        }
    }

    /** The card's root view. */
    protected val itemView: View
        get() = holder.itemView

    /** Tells the category of the card's list (its adapter). */
    protected val categoryProvider: TopBuzzListAdapter
        get() = mListAdapter

    /** Finds the card's views in [view], its root. */
    protected open fun initView(view: View?, eventParamHelper: EventParamHelper?) {
        if (view != null) {
            initTopView(view, eventParamHelper)
        }
    }

    protected open fun initTopView(topView: View, helper: EventParamHelper?) {
    }

    /** Binds [item], the cell at data index [position]. */
    protected open fun bindItem(item: ArticleItem?, position: Int, isRelatedLog: AtomicBoolean) {
        bindArticle(item, position, isRelatedLog)
    }

    protected open fun bindArticle(article: ArticleItem?, manager: Int, avoidClick: AtomicBoolean) {
    }

    override fun bindItem() {
        if (!viewsFound) {
            viewsFound = true
            initView(holder.rootView, eventParamHelper)
        }
        bindItem(mCellRef, mPosition, relatedLogged)
    }
}

/** The same base, under the name the hashtag carousel extends. */
typealias FeedBaseHolder = BaseFeedViewHolder
