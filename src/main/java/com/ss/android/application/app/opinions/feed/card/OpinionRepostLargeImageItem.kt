/*
 * Builds a feed card for a reposted opinion with a large image body. After initViews resolves the
 * header, body, feed-info, divider and edit-cover views, each onBindCell binds header, body and
 * feed info from cellRef. Last, it updates the top divider. updateDivider looks up the adapter
 * entry just before this cell and hides the divider when that entry is a KOL article or a thread,
 * and otherwise may show it. setEditMode passes the cover and the root to OpinionBodyViewFactory.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostLargeImageView
import com.ss.android.application.app.opinions.feed.view.OpinionFeedInfoView
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.isKOL
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.article.master.id.R

class OpinionRepostLargeImageItem(
  parent: ViewGroup,
  private val listAdapter: TopBuzzListAdapter,
  context: Context,
  listContext: FeedListContext,
  private val feedStyle: Int
) : ArticleFeedItem(
  parent,
  listAdapter,
  context,
  listContext,
  feedStyle
) {

  /**
   * headView and bodyView are lateinit, so initViews must have set them before this
   * construction-time block. Otherwise the reads throw UninitializedPropertyAccessException.
   */
  init {
    headView.setEventParamHelper(listContext.eventParamHelper)
    bodyView.mEventParamHelper = listContext.eventParamHelper
  }

  private lateinit var bodyView: OpinionBodyRepostLargeImageView
  private lateinit var headView: OpinionHeadView
  private lateinit var feedInfoView: OpinionFeedInfoView
  private var topDivider: View? = null
  private var coverForEditing: View? = null

  override fun initViews(view: View) {
    super.initViews(view)
    topDivider = commonLayoutInfo.root.findViewById(R.id.opinion_top_divider)
    coverForEditing = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)
    feedInfoView = commonLayoutInfo.root.findViewById(R.id.opinion_feed_info_view)
    headView = commonLayoutInfo.root.findViewById(R.id.opinion_header)
    bodyView = commonLayoutInfo.root.findViewById(R.id.opinion_body_view)
  }

  override fun onBindCell() {
    super.onBindCell()
    bindHeader(cellRef)
    // Only the body binding uses position and showMode, along with feedStyle.
    bodyView.bindData(cellRef, position, feedStyle, showMode)
    bindFeedInfo(cellRef)
    updateDivider(cellRef)
  }

  override fun bindFeedInfo(cellRef: ArticleItem) {
    feedInfoView.bind(this, cellRef, listContext)
  }

  override fun bindHeader(cellRef: ArticleItem) {
    // The third flag is true only when feedStyle equals 10.
    headView.bindData(cellRef.article, true, feedStyle == 10)
    headView.bindViewHolder(this, feedStyle)
  }

  override fun updateDivider(cellRef: ArticleItem?) {
    super.updateDivider(cellRef)
    if (cellRef == null) return
    val curData = cellRef.article ?: return
    // A non-KOL article is unexpected in this card. It is reported as a throwable, and the divider
    // stays as super.updateDivider left it.
    if (!curData.isKOL()) {
      StatisticReporter.reportThrowable(Throwable("Current cellRef is unexpected!"))
      return
    }
    // Find the cell shown right before this one
    var preData: ArticleItem? = null
    // This is an O(n) scan of the adapter's list on each bind. preData ends as the entry seen just
    // before cellRef, or null when cellRef is first.
    for (next: ArticleItem in listAdapter.getItemList()) {
      if (next == cellRef) break
      preData = next
    }
    val data = preData?.article
    val isBoth =
      preData != null && data != null && data.isKOL()
    val isThread = preData != null && (data?.isThread() ?: false)
    // For example, a KOL or thread article directly above hides the divider, and the method
    // returns.
    if (isBoth || isThread) {
      setTopDividerVisible(false)
      return
    }
    // If there is no predecessor, cellType falls back to -1 and nothing changes. A predecessor
    // with cellType 0 or higher makes the divider visible.
    if ((preData?.cellType ?: -1) >= 0) setTopDividerVisible(true)
  }

  private fun setTopDividerVisible(visible: Boolean) {
    // GONE removes the divider from layout when it is hidden.
    ViewUtils.setViewVisibility(topDivider, if (visible) View.VISIBLE else View.GONE)
  }

  override fun setEditMode(isEdit: Boolean) {
    super.setEditMode(isEdit)
    // The edit flag, the cover, the root, the list context and the bound cell all go to the
    // factory.
    OpinionBodyViewFactory.bindActionView(
      isEdit,
      coverForEditing,
      commonLayoutInfo.root,
      listContext,
      cellRef
    )
  }

  override fun getLayoutId(): Int {
    return R.layout.opinion_feed_item_layout_repost_large_image
  }

  override fun getDeleteLayoutId(): Int {
    // Returns the with-delete variant of the large-image layout.
    return R.layout.opinion_feed_item_layout_repost_large_image_with_delete
  }
}
