/*
 * Renders a full-width video cover card in the feed and routes its taps. The constructor looks up
 * the video layout, the more-item view and the bottom view, hands largeImageLayout to the video
 * layout, and attaches one throttled listener to both the image and the more item. Each bindData
 * call sizes the cover to the screen width, loads the large image, picks the listener the image
 * uses and binds the bottom view. A tap on the image fills item info into the list's event
 * parameters, logs a show event and then a click event, and opens the detail page with source
 * "abema_video".
 */
package com.ss.android.application.article.feed.holder.feed.venus

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.detail.service.DetailService
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.stats.FeedEvents
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper
import com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper
import com.ss.android.application.article.feed.holder.FeedImageDefaults
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.view.FeedAbemaBottomView
import com.ss.android.application.article.feed.view.FeedLargeImagelayoutVenusOptView
import com.ss.android.article.master.id.R
import com.ss.android.coremodel.ItemIdInfo
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.event.v3.StatisticsEventV3
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.topbuzz.base.card.feed.FeedCardHolder
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.AppUrlUtils

class AbemaVideoCardHolder(parent: ViewGroup, listAdapter: ArticleListAdapter, context: Context, listCtx: FeedListContext, position: Int) : ArticleFeedItem(parent, listAdapter, context, listCtx, position), FeedCardHolder {
    private val videoLayout: FeedLargeImagelayoutVenusOptView
    private val moreItemView: View
    private val bottomView: FeedAbemaBottomView
    private val clickListener: View.OnClickListener

    init {
        val view = cellViews.root.findViewById<View>(R.id.abema_video_card_video_layout)
        videoLayout = view as FeedLargeImagelayoutVenusOptView
        val moreItem = cellViews.root.findViewById<View>(R.id.cell_info_more_item)
        moreItemView = moreItem
        val bottom = cellViews.root.findViewById<View>(R.id.abema_video_card_bottom_view)
        bottomView = bottom as FeedAbemaBottomView

        // One listener serves both views and tells them apart by identity, with a throttle value
        // of 600. Item info is filled into the shared eventParamHelper before the two log calls,
        // so both events and the detail page carry this article's ids. A tap on the more item only
        // logs the feed more-menu event.
        this.clickListener = object : ThrottledClickListener(600) {
            public override fun doClick(view: View) {
                if (view == moreItemView) {
                    this@AbemaVideoCardHolder.listCtx.logEvent(cellRef, view, StatEvents.MoreMenu.FEED)
                } else if (view == largeImageLayout.image) {
                    EventParamUtils.fillItemInfo(this@AbemaVideoCardHolder.listCtx.eventParamHelper, article as ItemIdInfo)
                    logShowEvent(this@AbemaVideoCardHolder.listCtx.eventParamHelper)
                    logClickEvent(this@AbemaVideoCardHolder.listCtx.eventParamHelper)
                    DetailService.openDetail(this@AbemaVideoCardHolder.context, this@AbemaVideoCardHolder.listCtx.eventParamHelper,
                        article.mDisplayUrl, article.mGroupId, source = "abema_video", cellRef = cellRef)
                }
            }
        }

        videoLayout.setupLayout(largeImageLayout)
        // The image starts with this holder's listener; bindData may swap it for
        // articleClickListener on each bind.
        largeImageLayout.image.setOnClickListener(this.clickListener)
        moreItemView.setOnClickListener(this.clickListener)
    }

    override fun bindData(shouldUpdateSettings: Boolean?) {
        // A null shouldUpdateSettings is passed to the parent as false, and nothing below is bound
        // when there is no article.
        super.bindData(shouldUpdateSettings ?: false)
        val article: Article? = this.article
        if (article != null) {
            FeedHolderHelper.bindCellLayout(this, cellViews?.imageLayout, cellRef)
            setupCoverLayout(article)
            val isOra: Boolean = FeedHolderHelper.isImageClickable(this.article, cellRef)
            // The app mode is only queried when the image itself is clickable
            val modl: Boolean = isOra && AppData.inst().getMode() == 2
            // Both branches set the image listener on every bind, so a recycled holder never keeps
            // the listener chosen for a previous card. A clickable image with mode 2 gets
            // articleClickListener, bound to the image, and any other case gets this holder's
            // listener.
            if (modl) {
                largeImageLayout.image.setOnClickListener(articleClickListener)
                articleClickListener.bindToView(largeImageLayout.image)
            } else {
                largeImageLayout.image.setOnClickListener(this.clickListener)
            }

            bottomView.bind(cellRef, listCtx)
        }
    }

    /**
     * Caps the cover height at twice the screen width: on a 1080-pixel-wide screen getImageHeight
     * receives 1080 and a maximum of 2160. The same height goes to the image margins and to the
     * image load, so the layout and the request use one size.
     */
    private fun setupCoverLayout(article: Article) {
        val screenWidth = com.ss.android.uilib.utils.ViewUtils.getScreenWidth(context)
        val imageHeight = FeedLayoutHelper.getImageHeight(article, screenWidth, screenWidth * 2)
        largeImageLayout.setFullWidth(true)
        // The cover is bound only when the layout has a container view.
        if (largeImageLayout.container != null) {
            largeImageLayout.bindCover(cellRef, null)
        }

        com.ss.android.uilib.utils.ViewUtils.setMargins(
            largeImageLayout.image,
            -3,
            imageHeight
        )
        loadLargeImage(screenWidth, imageHeight)
    }

    private fun loadLargeImage(width: Int, height: Int) {
        // Returns without touching the view when the context is reported invalid or the article
        // has no large image, so the image keeps whatever it showed before in those cases.
        // Otherwise it sets the gradient backdrop and binds the image with the default placeholder
        // at the requested size.
        if (AppUrlUtils.isInvalidContext(context)) {
            return
        }
        val imageInfo: ImageInfo? = cellRef.article.mLargeImage
        if (imageInfo == null) {
            return
        }
        if (largeImageLayout.gradientView != null) {
            largeImageLayout.gradientView?.setBackgroundResource(R.drawable.black_desc_gradient)
        }
        ImageBinder.bind(
            largeImageLayout.image.placeholder(FeedImageDefaults.getPlaceholderRes()).size(width, height),
            imageInfo
        )
    }

    /**
     * Builds a V3 event from the helper's parameters and tracks it; the click handler calls it
     * right before logClickEvent with the same helper.
     */
    private fun logShowEvent(eventParamHelper: EventParamHelper?) {
        val event = StatisticsEventV3()
        event.combineMapV3(EventParamUtils.getParams(eventParamHelper, null))
        EventTracker.track(event)
    }

    private fun logClickEvent(eventParamHelper: EventParamHelper?) {
        // Builds a card click event from the same helper, converts it to V3 and tracks it against
        // the application instance rather than the holder's context.
        val clickEvent = FeedEvents.CardClickEvent(eventParamHelper)
        EventTracker.track(BaseApplication.getInstance(), clickEvent.toV3(eventParamHelper))
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_abema_video_card
    }

    override fun getNoImageLayoutId(): Int {
        return R.layout.opt_feed_item_article_no_image_venus
    }
}
