/*
 * Renders one opinion feed card whose body is a repost with three images, built from a head view,
 * a body view and a feed info view, plus a top divider and an editing cover. The views are
 * lateinit and are assigned in bindViews, which must run before init hands them the list context's
 * event parameter helper. refresh binds head, body and feed info from cellRef, then decides the
 * top divider by finding the card's predecessor in the adapter's items. On visibility changes,
 * OpinionBodyViewFactory gets the cover, the root and cellRef.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostTripleImageView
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
class RepostTripleImageOpinionFeedItem(parent: ViewGroup, private val listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext,
                                        private val layoutType: Int):
                                        ArticleFeedItem(parent, listAdapter, context, listContext, layoutType) {
    /**
     * Declared lateinit without initializers, so assignments made by bindViews while the super
     * constructor runs survive this class's own initialization.
     */
    private lateinit var headView: OpinionHeadView
    private lateinit var bodyView: OpinionBodyRepostTripleImageView

    private lateinit var feedInfoView: OpinionFeedInfoView
    private lateinit var coverView: View
    private lateinit var topDivider: View

    init {
        // the views are expected to be bound while the super constructor runs
        val eventParamHelper = listContext.eventParamHelper
        // Reading headView or bodyView here throws UninitializedPropertyAccessException unless
        // bindViews already assigned them.
        headView.setEventParamHelper(eventParamHelper)
        bodyView.setMEventParamHelper(listContext.eventParamHelper)
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)
        // The lookups run against commonLayoutInfo.root, so every id used here has to exist in the
        // inflated layout.
        topDivider = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)
        feedInfoView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_item_layout_repost_triple_image_feed_info_view)

        headView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_item_layout_repost_triple_image_header)
        bodyView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_item_layout_repost_triple_image_body_view)
    }

    override fun refresh() {
        super.refresh()

        bindHead(cellRef)
        // The body is the only part that receives position, layoutType and itemPosition in
        // addition to cellRef.
        bodyView.bind(cellRef, position, layoutType, itemPosition)
        bindFeedInfo(cellRef)
        updateDividerVisibility(cellRef)
    }

    override fun bindFeedInfo(cellRef: ArticleItem) = feedInfoView.bind(this, cellRef, listCtx)

    override fun bindHead(cellRef: ArticleItem) {
        // Only layout type 10 marks the head as KOL, and any other value passes false.
        val isKol = if(this.layoutType == 10) {
            true
        } else {
            false
        }

        // The second flag is always true for this card.
        headView.bindData(cellRef.article, true, isKol)
        headView.bindViewHolder(this, this.layoutType)
    }

    override fun updateDividerVisibility(cellRef: ArticleItem?) {
        super.updateDividerVisibility(cellRef)

        // Without a cellRef or its article, nothing beyond the super call changes.
        if(null == cellRef) return
        val article = cellRef.article ?: return
        // A non-KOL article here is sent to StatisticReporter as a throwable, and the method
        // returns without touching the divider.
        if(!com.ss.android.application.article.article.isKOL(article)) {
            StatisticReporter.reportThrowable(Throwable("Current cellRef is unexpected!"))
            return
        }

        // find previous article
        var previousItem:ArticleItem? = null
        // Each item that is not equal to cellRef overwrites previousItem until the match breaks
        // the loop. For example, [X, Y, cellRef, Z] gives Y, and cellRef at index 0 gives null.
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
            // If there is no previous item or no article on it, the result is true. A previous KOL
            // or label article gives false.
            val previousArticle = previousItem?.article ?: return@run true
            if(com.ss.android.application.article.article.isKOL(previousArticle)) return@run false
            if(previousArticle.isLabel()) return@run false
            true
        }
        if(!topRuleVisible) {
            setTopDividerVisible(false)
            return
        }

        // The divider is forced on only when the previous item's position is at least 0. With no
        // previous item, -1 is used and the super call's state stays.
        if((previousItem?.position ?: -1) >= 0) {
            setTopDividerVisible(true)
        }
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so hiding the divider also removes its space.
     */
    private fun setTopDividerVisible(visible:Boolean) = ViewUtils.setViewVisibility(this.topDivider, if(visible) 0 else 8)

    override fun onVisibilityChanged(visibility: Boolean) {
        super.onVisibilityChanged(visibility)
        // Called after the super handling with the new visibility, the editing cover, the root
        // layout and the current cellRef.
        OpinionBodyViewFactory.Instance.bindActionView(visibility, this.coverView, this.commonLayoutInfo.root, this.listCtx, this.cellRef)
    }

    override fun getLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_repost_triple_image
    }

    /**
     * bindViews looks up the same ids regardless of which layout id was used, so this layout must
     * provide them as well.
     */
    override fun getDeleteLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_repost_triple_image_with_delete
    }
}
