/*
 * Binds one opinion post into a feed cell with a four-image body. bindViews finds the header,
 * body, info bar, top divider and editing cover under commonLayoutInfo.root. bindData then fills
 * the header, body and info bar from mCellRef, and decides the divider last. The divider depends
 * on the item just before this one in listAdapter's items: it is hidden after a KOL post or after
 * one that hides the following divider. Visibility changes go to OpinionBodyViewFactory along with
 * the cover view and root.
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
import com.ss.android.application.article.article.isKOL
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.uilib.utils.ViewUtils

class OpinionFourImageFeedItem(
        parent: ViewGroup,
        private val listAdapter: TopBuzzListAdapter,
        context: Context,
        listContext: FeedListContext,
        private val layoutType: Int)
    : ArticleFeedItem(parent, listAdapter, context, listContext, layoutType) {

    /**
     * This reads lateinit views, so bindViews must already have run from the superclass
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
    private lateinit var mOpinionBodyView: AbsOpinionBodyView

    override fun bindViews(view: View?) {
        super.bindViews(view)

        topDividerView = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)

        mOpinionFeedActionView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_info_view)
        mOpinionFeedHeadView = commonLayoutInfo.root.findViewById(R.id.opinion_header)
        mOpinionBodyView = commonLayoutInfo.root.findViewById(R.id.opinion_body_view)
    }

    /**
     * The superclass binds first. The divider comes last because it inspects the neighbouring list
     * item rather than this cell's views.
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
            // Keeps the last item seen before cellRef. For items [A, B, C] with cellRef C this
            // yields B; with cellRef A it stays null.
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
            // A preceding KOL post hides the divider. A preceding plain item with cellType 0 or
            // above shows it. No preceding item (cellType defaults to -1) leaves the divider as
            // the superclass set it.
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
        // Runs after the superclass on every visibility change, passing the new state and this
        // cell's views and data.
        OpinionBodyViewFactory.Instance.bindActionView(visible, coverView, commonLayoutInfo.root, mListCtx, mCellRef)
    }

    override fun getLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_four_image
    }

    /**
     * bindViews has no per-layout branch, so this layout must contain the same ids.
     */
    override fun getDeleteLayoutId(): Int {
        return R.layout.opinion_feed_item_layout_four_image_with_delete
    }
}
