/*
 * Binds one opinion post into a feed cell with a large rounded-corner image body; the class is
 * open, so subclasses inherit all of this binding. bindViews finds the header, body, info bar, top
 * divider and editing cover under commonLayoutInfo.root. bindData fills those views from mCellRef,
 * then sets the divider from the preceding item in listAdapter. A preceding KOL post, or one that
 * hides the following divider, suppresses it. Visibility changes go to OpinionBodyViewFactory.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.feed.view.OpinionBodyLargeImageRoundCornerView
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

open class OpinionLargeImageFeedItem(
        parent: ViewGroup,
        private val listAdapter: TopBuzzListAdapter,
        context: Context,
        listContext: FeedListContext,
        private val layoutType: Int)
    : ArticleFeedItem(parent, listAdapter, context, listContext, layoutType) {

    /**
     * This touches lateinit views, which only works if bindViews already ran inside the superclass
     * constructor; otherwise the access throws.
     */
    init {
        mOpinionFeedHeadView.eventParamHelper = listContext.eventParamHelper
        mOpinionBodyView.mEventParamHelper = listContext.eventParamHelper
    }

    private var topDividerView: View? = null
    private var coverView: View? = null
    private lateinit var mOpinionFeedActionView: OpinionFeedInfoView
    private lateinit var mOpinionFeedHeadView: OpinionHeadView
    private lateinit var mOpinionBodyView: OpinionBodyLargeImageRoundCornerView

    override fun bindViews(view: View?) {
        super.bindViews(view)

        topDividerView = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)

        mOpinionFeedActionView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_info_view)
        mOpinionFeedHeadView = commonLayoutInfo.root.findViewById(R.id.opinion_header)
        mOpinionBodyView = commonLayoutInfo.root.findViewById(R.id.opinion_body_view)
    }

    /**
     * The superclass binds first. The divider is handled last since it depends on the neighbouring
     * list item, not on this cell's views.
     */
    override fun bindData() {
        super.bindData()

        bindHeadView(mCellRef)
        mOpinionBodyView.bind(mCellRef, mPosition, layoutType, mSource)

        bindFeedInfo(mCellRef)

        updateTopDivider(mCellRef)
    }

    override fun bindFeedInfo(cellRef: ArticleItem) {
        mOpinionFeedActionView.bind(this, cellRef, mListCtx)
    }

    override fun bindHeadView(cellRef: ArticleItem) {
        mOpinionFeedHeadView.bindData(cellRef.article, true, layoutType == 10)
        mOpinionFeedHeadView.bindViewHolder(this, layoutType)
    }

    override fun updateTopDivider(cellRef: ArticleItem?) {
        super.updateTopDivider(cellRef)
        cellRef?.article?.let { currentArticle ->

            if (!currentArticle.isKOL()) {
                StatisticReporter.reportThrowable(Throwable("Current cellRef is unexpected!"))
                return
            }

            // Find the item placed right before the current one in the list
            var previousArticleCellRef: ArticleItem? = null
            // Tracks the last item seen before reaching cellRef. For items [A, B, C] with cellRef
            // B the result is A; for the first item it stays null.
            for(item: ArticleItem in listAdapter.getItems()) {
                val findCurrent = item == cellRef
                if (!findCurrent) {
                    previousArticleCellRef = item
                }
                if (findCurrent) {
                    break
                }
            }

            var previousArticle = previousArticleCellRef?.article
            var useThePrevious = (previousArticle != null && (previousArticle.isKOL() || previousArticle.hidesFollowingDivider()))
            // A preceding KOL post hides the divider. A preceding ordinary item whose cellType is
            // 0 or more shows it. A null predecessor defaults to -1, so nothing changes.
            if(useThePrevious) {
                setTopDividerVisible(false)
            } else if ((previousArticleCellRef?.cellType ?: -1) >= 0) {
                setTopDividerVisible(true)
            }
        }
    }

    private fun setTopDividerVisible(visible: Boolean) {
        ViewUtils.setViewVisibility(topDividerView, if (visible) View.VISIBLE else View.GONE)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Runs after the superclass on each visibility change, passing the new state plus this
        // cell's cover view, root and data.
        OpinionBodyViewFactory.Instance.bindActionView(visible, coverView, commonLayoutInfo.root, mListCtx, mCellRef)
    }

    override fun getLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_large_image
    }

    /**
     * bindViews does not branch on layout, so this layout needs the same ids as the other one.
     */
    override fun getDeleteLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_large_image_with_delete
    }
}
