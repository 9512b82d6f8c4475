/*
 * Renders a feed card for a KOL opinion that reposts an article. It inflates one of two layouts,
 * looks up the header, body, feed-info, divider and editing-cover views, and rebinds all of them
 * from mCellRef on each refresh. The divider is hidden or shown by comparing the cell with the one
 * right before it in the adapter's list, so that runs of groupable items render as one block. When
 * the reposted article has an image, the cover view comes from the body instead of the base card.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostArticleView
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

class OpinionRepostArticleItem(parent: ViewGroup, private val listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext, private val layoutStyle: Int) : ArticleFeedItem(parent, listAdapter, context, listContext, layoutStyle) {
    override fun getLayoutId() = R.layout.opinion_feed_item_layout_repost_article
    override fun getDeleteLayoutId() = R.layout.opinion_feed_item_layout_repost_article_with_delete

    private lateinit var bodyView: OpinionBodyRepostArticleView
    private lateinit var headView: OpinionHeadView
    private lateinit var feedInfoView: OpinionFeedInfoView
    private var coverView: View? = null

    private var dividerView: View? = null

    /**
     * Runs after the base constructor, so headView and bodyView must already have been assigned by
     * bindViews; reading an unassigned lateinit throws.
     */
    init {
        headView.eventParamHelper = listContext.eventParamHelper
        bodyView.mEventParamHelper = listContext.eventParamHelper
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)
        bodyView = commonLayoutInfo.root.findViewById(R.id.opinion_body_view)
        dividerView = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)
        feedInfoView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_info_view)
        headView = commonLayoutInfo.root.findViewById(R.id.opinion_header)
    }

    /**
     * The base refresh runs first, then header, body, feed info and divider are each rebound from
     * the same mCellRef, so nothing from a previously bound cell survives.
     */
    override fun refreshContent() {
        super.refreshContent()
        bindHeader(mCellRef)
        bodyView.bindCellRef(mCellRef, position, layoutStyle, listType)
        bindFeedInfo(mCellRef)
        updateDividerVisibility(mCellRef)
    }

    override fun bindFeedInfo(cellRef: ArticleItem) {
        feedInfoView.bind(this, cellRef, mListCtx)
    }

    override fun bindHeader(cellRef: ArticleItem) {
        // The second argument is always true here; the third is true only when layoutStyle equals
        // 10.
        headView.bindData(cellRef.article, true, layoutStyle == 10)
        headView.bindViewHolder(this, layoutStyle)
    }

    override fun updateDividerVisibility(item: ArticleItem?) {
        // The base class sets the divider first; the code below may then override it, or leave it
        // as is when it returns early.
        super.updateDividerVisibility(item)
        if (item == null) return
        val article = item.article ?: return

        // 该文章必须为KOL文章
        if (!isKOL(article)) {
            StatisticReporter.reportException(Throwable("Current cellRef is unexpected!"))
            return
        }

        // 找到当前cellRef的上一个Item
        var pre: ArticleItem? = null
        val list = listAdapter.getCellRefs()
        // Linear scan: pre ends as the element just before item. It is null when item is first or
        // the list is empty, and it is the last element when no element equals item.
        for (it in list) {
            val isTarget = it == item
            if (!isTarget) pre = it

            if (isTarget) break
        }

        // 判断当前cellRef是否是一组
        var isGroupItem = false
        // A KOL predecessor continues the same group.
        pre?.article?.let {
            isGroupItem = isKOL(it)
        }

        // A non-KOL predecessor still joins the group when its article reports it can group with
        // opinions.
        if (pre != null && !isGroupItem) {
            pre.article?.let {
                isGroupItem = it.canGroupWithOpinion()
            }
        }

        if (isGroupItem) {
            setDividerVisible(false)
            return
        }

        // 新分组前需要有分割线
        if ((pre?.position ?: -1) >= 0) {
            setDividerVisible(true)
        }
    }

    private fun setDividerVisible(visible: Boolean) {
        ViewUtils.setViewVisibility(dividerView, if (visible) View.VISIBLE else View.GONE)
    }

    override fun updateCover(visible: Boolean) {
        super.updateCover(visible)
        // The editing cover is bound after the base cover update, using the root view and the
        // current cell.
        OpinionBodyViewFactory.bindActionView(visible, coverView, commonLayoutInfo.root, mListCtx, mCellRef)
    }

    override fun getCoverView(): View? {
        // Only a repost whose inner article has an image uses the body's image cover; every other
        // case falls back to the base card's cover.
        val repostArticle = mCellRef?.article?.mRepostArticle
        if (repostArticle != null && repostArticle.hasImage()) {
            return bodyView.imageCoverView
        }
        return super.getCoverView()
    }
}
