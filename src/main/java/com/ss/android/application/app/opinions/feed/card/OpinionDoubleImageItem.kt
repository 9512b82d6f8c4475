/*
 * Binds an opinion feed card with two images on top of the generic article feed item. initViews
 * looks up the divider, cover, info, head and body views from the common layout root. bindItem
 * then fills the header, body, info row and top divider in that order, all from mCellRef. The top
 * divider is hidden when the entry before this one in the adapter is a KOL or opinion card.
 * Exposure reporting is passed to OpinionBodyViewFactory along with the cover view and the root.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.opinions.feed.view.AbsOpinionBodyView
import com.ss.android.application.app.opinions.feed.view.OpinionFeedInfoView
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.isKOL
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.application.app.opinions.OpinionBodyViewFactory

/**
 * view item for opinion card with double image.
 */
class OpinionDoubleImageItem(parent: ViewGroup, private val listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext, private val viewType: Int) : ArticleFeedItem(parent, listAdapter, context, listContext, viewType) {

    private lateinit var bodyView: AbsOpinionBodyView
    private lateinit var headView: OpinionHeadView
    private lateinit var feedInfoView: OpinionFeedInfoView
    private lateinit var topDividerView: View
    /**
     * Nullable, unlike the other views, and used only when exposure is reported.
     */
    private var coverView: View? = null

    /**
     * Reads the lateinit headView and bodyView, so initViews must have assigned both before this
     * block runs, or the access throws.
     */
    init {
        headView.setEventParamHelper(listContext.eventParamHelper)
        bodyView.setMEventParamHelper(listContext.eventParamHelper)
    }

    override fun initViews(itemView: View?) {
        super.initViews(itemView)
        topDividerView = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)
        feedInfoView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_info_view)
        headView = commonLayoutInfo.root.findViewById(R.id.opinion_header)
        bodyView = commonLayoutInfo.root.findViewById(R.id.opinion_body_view)
    }

    /**
     * The superclass binds first; the body also receives position, viewType and payload.
     */
    override fun bindItem() {
        super.bindItem()
        bindHeader(mCellRef)
        bodyView.bind(mCellRef, position, viewType, payload)
        bindActionView(mCellRef)
        bindTopDivider(mCellRef)
    }

    override fun bindActionView(cellRef: ArticleItem) {
        feedInfoView.bind(this, cellRef, mListCtx)
    }

    override fun bindHeader(cellRef: ArticleItem) {
        headView.bindForOpinion(cellRef.article, true, viewType == 10)
        headView.setMoreView(this, viewType)
    }

    /**
     * The superclass sets its default first, and this method changes visibility only for KOL
     * articles. A null cell or null article keeps that default. A non-KOL article is reported as
     * an exception and also keeps it.
     */
    override fun bindTopDivider(cellRef: ArticleItem?) {
        super.bindTopDivider(cellRef)

        if (cellRef == null || cellRef.article == null) {
            return
        }

        if (!(cellRef.article?.isKOL() ?: false)) {
            StatisticReporter.reportException(Throwable("Current cellRef is unexpected!"))
            return
        }

        // find the item placed right before this one
        var prevItem: ArticleItem? = null
        // Stops at the first entry equal to cellRef. If cellRef is first, prevItem stays null; if
        // cellRef is absent, prevItem ends as the last entry.
        for (item in listAdapter.getCellRefs()) {
            if (item == cellRef) {
                break
            }
            prevItem = item
        }

        // Example: a KOL previous entry hides the divider, and a plain previous entry with
        // cellType 2 shows it. When prevItem is null its cellType reads as -1, so neither branch
        // runs.
        val prevIsKOL =
            ((prevItem?.article != null && prevItem.article?.isKOL() ?: false) || prevItem?.article?.isOpinionCard() ?: false)
        if (prevIsKOL) {
            setTopDividerVisible(false)
        } else if ((prevItem?.cellType ?: -1) >= 0) {
            setTopDividerVisible(true)
        }
    }

    private fun setTopDividerVisible(shouldShow: Boolean) {
        ViewUtils.updateVisibility(topDividerView, if (shouldShow) View.VISIBLE else View.GONE)
    }

    override fun reportExposure(isNewData: Boolean) {
        super.reportExposure(isNewData)
        OpinionBodyViewFactory.bindActionView(isNewData, coverView, commonLayoutInfo.root,
            mListCtx, mCellRef)
    }

    override fun getLayoutResId(): Int {
        return R.layout.opinion_feed_item_layout_double_image
    }

    override fun getDeleteLayoutResId(): Int {
        return R.layout.opinion_feed_item_layout_double_image_with_delete
    }
}
