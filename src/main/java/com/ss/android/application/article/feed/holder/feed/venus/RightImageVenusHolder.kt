/*
 * Binds a feed article card whose image area switches between a gif layout and an action-info
 * layout. bindData fills the cell info and hides the image info view for cells marked hidden.
 * updateCellLayout binds the cell layout, finds the action-info stub once and picks gif or action
 * mode, while bindViewData sizes and loads the image, widening it to the screen in full-width
 * mode. Cell clicks are handed to the action-info view once it has been found.
 */
package com.ss.android.application.article.feed.holder.feed.venus

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper
import com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.style.layout.FeedLayoutIds
import com.ss.android.application.article.feed.view.FeedActionInfoLayoutView
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageInfo
import com.ss.android.topbuzz.base.card.feed.FeedVenusConfig
import com.ss.android.uilib.utils.ViewUtils

class RightImageVenusHolder(parent: ViewGroup, listAdapter: ArticleListAdapter, context: Context, listCtx: FeedListContext, position: Int, config: FeedVenusConfig? = null) : ArticleFeedItem(
        parent, listAdapter, context, listCtx, position) {

    private var gifCoverView: View? = null

    private var imageInfoView: View? = null

    private var actionInfoLayout: FeedActionInfoLayoutView? = null

    init {
        venusConfig = config
    }

    override fun bindData(update: Boolean?) {
        super.bindData(update ?: false)
        FeedHolderHelper.bindFeedInfo(this, cellViews?.cellInfo, cellRef)

        val imageSuperscript = cellRef
        ViewUtils.setVisibility(imageInfoView, if (imageSuperscript != null && imageSuperscript.isHiddenInfo) View.GONE else View.VISIBLE)
    }

    override fun getLayoutId(): Int {
        return FeedLayoutIds.getRightImageLayoutId()
    }

    override fun onCellClicked(cellRef: ArticleItem): Boolean {
        // Returns false when the action-info view has not been found.
        return actionInfoLayout?.onCellClick(this) ?: false
    }

    override fun getNoImageLayoutId(): Int {
        return R.layout.opt_feed_item_article_right_image_new_venus
    }

    override fun updateCellLayout() {
        FeedHolderHelper.bindCellLayout(this,
                cellViews?.imageLayout, cellRef)

        ensureActionInfoStub()

        // Gif mode shows the gif layout and the cover views and hides the gif cover view. The
        // other mode does the reverse and also binds the action info.
        if (isGifMode) {
            showGifLayout()
            ViewUtils.setVisibility(coverViews?.root, View.VISIBLE)
            ViewUtils.setVisibility(gifCoverView, View.GONE)
        } else {
            hideGifLayout()
            ViewUtils.setVisibility(coverViews?.root, View.GONE)
            ViewUtils.setVisibility(gifCoverView, View.VISIBLE)
            bindActionInfo()
        }
    }

    override fun getClickableView(): View? {
        return largeImageLayout?.image
    }

    override fun bindViewData() {
        resetViews()

        ViewUtils.setVisibility(largeImageLayout?.container, View.VISIBLE)
        // The container stops taking clicks, and one freshly generated id is stored as the
        // container's tag and as the frame's id, which ties the two views together for this bind.
        largeImageLayout?.container?.setClickable(false)
        val viewId = ViewUtils.generateViewId()
        largeImageLayout?.container?.setTag(viewId)
        largeImageLayout?.frame?.setId(viewId)


        // For example, an itemWidth of 1080 with a padding of 30 gives an image width of 1020.
        // height is capped at maxImageHeight, while gifHeight has no cap.
        var imageWidth = itemWidth - horizontalPadding * 2

        var height = FeedLayoutHelper.getImageHeight(article, imageWidth, maxImageHeight)

        var gifHeight = FeedLayoutHelper.getImageHeight(article, imageWidth)
        val isGifImage: Boolean
        //是否存在gif图
        isGifImage = article?.mVideo?.isGifType() == true
        // Full-width mode replaces the width with the screen width and recomputes the capped
        // height. The image listener and its clickable flag are set in both cases, so a recycled
        // holder does not keep the previous card's click setup.
        if (isFullWidth) {
            //大图模式
            updateLayoutForFullWidth()
            imageWidth = ViewUtils.getScreenWidth(context)
            height = FeedLayoutHelper.getImageHeight(article, imageWidth, maxImageHeight)
            largeImageLayout?.showGif()
            if (FeedHolderHelper.isImageClickable(article, cellRef)) {
                largeImageLayout?.image?.setOnClickListener(articleClickListener as View.OnClickListener?)
                largeImageLayout?.image?.setClickable(true)
                articleClickListener?.bindToView(largeImageLayout?.image)
            } else {
                largeImageLayout?.image?.setOnClickListener(null)
                largeImageLayout?.image?.setClickable(false)
            }
        }
        //有gif图的情况
        if (isGifImage) {
            largeImageLayout?.showGif()
        } else {
            bindGifState(isFullWidth)
        }

        // Falls back to the middle image when there is no large image. The old drawable is cleared
        // first so the previous card's picture is not left in the view, and the chosen image info
        // is stored on the image under tag_image_info.
        var imageInfo: ImageInfo? = article?.mLargeImage ?: article?.mMiddleImage
        largeImageLayout?.image?.setImageDrawable(null)
        largeImageLayout?.image?.setTag(R.id.tag_image_info, imageInfo)
        // The uncapped gif height is used for loading only when the card is both full width and a
        // gif, while the margins always use the capped height. gifHeight comes from the padded
        // width computed before the full-width change.
        val size = if (isFullWidth && isGifImage) {
            gifHeight
        } else {
            height
        }
        ViewUtils.setMargins(largeImageLayout?.image, -3, height)
        loadImage(imageWidth, size)
    }

    private fun ensureActionInfoStub() {
        // Looks up the stub only while it is null; later calls reuse the view already found.
        if (actionInfoLayout == null) {
            actionInfoLayout = cellViews?.root?.findViewById(R.id.cell_info_stub)
        }
    }

    private fun bindActionInfo() {
        // Binds the action with "gif_action" before binding the cell and the list context.
        actionInfoLayout?.bindAction("gif_action", this)
        actionInfoLayout?.bindCell(this, cellRef, listCtx)
    }
}
