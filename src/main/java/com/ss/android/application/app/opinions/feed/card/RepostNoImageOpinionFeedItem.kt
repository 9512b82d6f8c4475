/*
 * Renders one opinion feed card without images from a head view, a body view and a feed info view,
 * plus a top divider and an editing cover, all found by id under commonLayoutInfo.root. bindViews
 * must assign the lateinit views before init passes the list context's event parameter helper to
 * the head and body. refresh binds head, body and feed info from the same cellRef, then sets the
 * top divider from the adapter's item list. Visibility changes are passed to
 * OpinionBodyViewFactory together with the cover view.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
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
class RepostNoImageOpinionFeedItem(parent: ViewGroup, private val listAdapter: TopBuzzListAdapter, context: Context,
                                   listContext: FeedListContext, private val layoutType: Int):ArticleFeedItem(parent, listAdapter, context, listContext, layoutType) {
    /**
     * These lateinit views have no initializer, so values that bindViews assigns during the super
     * constructor are not overwritten when this class's own initialization runs afterwards.
     */
    private lateinit var headView: com.ss.android.application.app.opinions.feed.view.OpinionHeadView
    private lateinit var bodyView: com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostNoImageView

    private lateinit var feedInfoView: com.ss.android.application.app.opinions.feed.view.OpinionFeedInfoView
    private lateinit var topDivider:View
    private lateinit var coverView: View

    init {
        // the views are expected to be bound while the super constructor runs
        val eventParamHelper = listContext.eventParamHelper
        // If bindViews has not assigned headView or bodyView yet, this access throws
        // UninitializedPropertyAccessException.
        headView.setEventParamHelper(eventParamHelper)
        bodyView.setMEventParamHelper(listContext.eventParamHelper)
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)
        // All five ids are searched under commonLayoutInfo.root, so the inflated layout must
        // contain each of them.
        topDivider = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)
        feedInfoView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_item_layout_repost_no_image_feed_info_view)
        headView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_item_layout_repost_no_image_header)
        bodyView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_item_layout_repost_no_image_body_view)
    }

    override fun refresh() {
        super.refresh()

        bindHead(cellRef)
        // Unlike the head and the feed info, the body also receives the adapter position, the
        // layout type and itemPosition.
        bodyView.bind(cellRef, position, layoutType, itemPosition)
        bindFeedInfo(cellRef)
        updateDividerVisibility(cellRef)
    }

    override fun bindFeedInfo(cellRef: ArticleItem) = feedInfoView.bind(this, cellRef, listCtx)

    override fun bindHead(cellRef: ArticleItem) {
        // Layout type 10 gives the head view a true KOL flag, and every other layout type gives
        // false.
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

        // A null cellRef, or one without an article, keeps only what the super call did.
        if(null == cellRef) return
        val article = cellRef.article ?: return
        // A card of this type holding a non-KOL article is reported to StatisticReporter, and its
        // divider is left as the super call set it.
        if(!com.ss.android.application.article.article.isKOL(article)) {
            StatisticReporter.reportThrowable(Throwable("Current cellRef is unexpected!"))
            return
        }

        // find previous article
        var previousItem:ArticleItem? = null
        // This is a linear scan using equals, so previousItem ends as the item just before
        // cellRef. For example, items [A, B, C] with cellRef B give A, and cellRef A gives null.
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
            // A missing previous item, or one without an article, counts as visible. For example,
            // a previous label article yields false and hides the divider.
            val previousArticle = previousItem?.article ?: return@run true
            if(com.ss.android.application.article.article.isKOL(previousArticle)) return@run false
            if(previousArticle.isLabel()) return@run false
            true
        }
        if(!topRuleVisible) {
            setTopDividerVisible(false)
            return
        }

        // A null previousItem maps to -1, so the first card in the list never forces the divider
        // on and keeps the super call's state.
        if((previousItem?.position ?: -1) >= 0) {
            setTopDividerVisible(true)
        }
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE, so a hidden divider takes no space.
     */
    private fun setTopDividerVisible(visible:Boolean) = ViewUtils.setViewVisibility(this.topDivider, if(visible) 0 else 8)

    override fun onVisibilityChanged(visibility: Boolean) {
        super.onVisibilityChanged(visibility)
        // Runs after the super handling and passes the new visibility with the editing cover, the
        // root layout and the current cellRef.
        com.ss.android.application.app.opinions.OpinionBodyViewFactory.Instance.bindActionView(visibility, this.coverView, this.commonLayoutInfo.root, this.listCtx, this.cellRef)
    }

    override fun getLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_repost_no_image
    }

    /**
     * bindViews searches the same ids whichever layout id is inflated, so this layout must define
     * them all too.
     */
    override fun getDeleteLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_repost_no_image_with_delete
    }
}
