/*
 * Renders one opinion feed card with three images from a head view, a generic AbsOpinionBodyView
 * body and a feed info view, plus a top divider and an editing cover. bindViews must assign the
 * lateinit views before init gives head and body the event parameter helper. refresh binds the
 * three parts from cellRef, then sets the divider by locating the card's predecessor in the
 * adapter's items. The class is open, but its views and helpers are private, so subclasses reach
 * them only through the overridden methods.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.feed.view.AbsOpinionBodyView
import com.ss.android.application.app.opinions.feed.view.OpinionFeedInfoView
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.uilib.utils.ViewUtils

/**
 * The layout here consists mainly of three parts: Head view, body view and feed info view.
 */
open class TripleImageOpinionFeedItem(parent: ViewGroup, private val listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext,
                                        private val layoutType: Int):
                                        ArticleFeedItem(parent, listAdapter, context, listContext, layoutType) {
    /**
     * With no initializer, these lateinit fields keep what bindViews assigns during the super
     * constructor instead of being reset afterwards.
     */
    private lateinit var headView:OpinionHeadView
    private lateinit var bodyView: AbsOpinionBodyView

    private lateinit var feedInfoView: OpinionFeedInfoView
    private lateinit var coverView: View
    private lateinit var topDivider: View

    init {
        // the views are expected to be bound while the super constructor runs
        val eventParamHelper = listContext.eventParamHelper
        // This throws UninitializedPropertyAccessException if headView or bodyView has not been
        // assigned by bindViews.
        headView.setEventParamHelper(eventParamHelper)
        bodyView.setMEventParamHelper(listContext.eventParamHelper)
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)
        // These are generic opinion ids rather than layout-specific ones, and each must exist
        // under commonLayoutInfo.root.
        topDivider = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)
        feedInfoView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_info_view)

        headView = commonLayoutInfo.root.findViewById(R.id.opinion_header)
        bodyView = commonLayoutInfo.root.findViewById(R.id.opinion_body_view)
    }

    override fun refresh() {
        super.refresh()

        bindHead(cellRef)
        // bodyView is typed as AbsOpinionBodyView, so any subclass found under that id is bound
        // with position, layoutType and itemPosition.
        bodyView.bind(cellRef, position, layoutType, itemPosition)
        bindFeedInfo(cellRef)
        updateDividerVisibility(cellRef)
    }

    override fun bindFeedInfo(cellRef: ArticleItem) = feedInfoView.bind(this, cellRef, listCtx)

    override fun bindHead(cellRef: ArticleItem) {
        // Layout type 10 sets the head's KOL flag, and all other types leave it false.
        val isKol = if(this.layoutType == 10) {
            true
        } else {
            false
        }

        headView.bindData(cellRef.article, true, isKol)
        headView.bindViewHolder(this, this.layoutType)
    }

    override fun updateDividerVisibility(cellRef: ArticleItem?) {
        super.updateDividerVisibility(cellRef)

        // With a null cellRef or a missing article, the divider stays as the super call left it.
        if(null == cellRef) return
        val article = cellRef.article ?: return
        // A non-KOL article is reported through StatisticReporter, and the divider is not changed.
        if(!com.ss.android.application.article.article.isKOL(article)) {
            StatisticReporter.reportThrowable(Throwable("Current cellRef is unexpected!"))
            return
        }

        // find previous article
        var previousItem:ArticleItem? = null
        // Scans with equals until cellRef is found, keeping the last non-matching item. For
        // example, [P, cellRef] gives P, and [cellRef, Q] gives null.
        for (item in this.listAdapter.items) {
            val isEquals = (item == cellRef)
            if(!isEquals) {
                previousItem= item
            }
            if(isEquals) {
                break
            }
        }

        // the top divider is hidden when the previous article is a KOL one or a label
        val topRuleVisible = run {
            // Visible by default when no previous article exists. A previous KOL article or label
            // turns it off.
            val previousArticle = previousItem?.article ?: return@run true
            if(com.ss.android.application.article.article.isKOL(previousArticle)) return@run false
            if(previousArticle.isLabel()) return@run false
            true
        }
        if(!topRuleVisible) {
            setTopDividerVisible(false)
            return
        }

        // When previousItem is null, the fallback -1 fails this check, so the divider is only
        // explicitly shown after an item with a non-negative position.
        if((previousItem?.position ?: -1) >= 0) {
            setTopDividerVisible(true)
        }
    }

    /**
     * Maps true to View.VISIBLE (0) and false to View.GONE (8), so a hidden divider takes no
     * space.
     */
    private fun setTopDividerVisible(visible:Boolean) = ViewUtils.setViewVisibility(this.topDivider, if(visible) 0 else 8)

    override fun onVisibilityChanged(visibility: Boolean) {
        super.onVisibilityChanged(visibility)
        // After the super handling, the factory receives the new visibility together with the
        // cover view, the root and cellRef.
        OpinionBodyViewFactory.Instance.bindActionView(visibility, this.coverView, this.commonLayoutInfo.root, this.listCtx, this.cellRef)
    }

    override fun getLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_triple_image
    }

    /**
     * The same ids are searched whichever layout is inflated, so this layout must define all of
     * them.
     */
    override fun getDeleteLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_triple_image_with_delete
    }
}
