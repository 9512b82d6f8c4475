/*
 * Shows an opinion post body with a title, an author row and four images in a grid, and opens a
 * photo viewer when a cell is tapped. initViews looks up the four cells and the title once and
 * must run before binding, because binding casts mTitle and loads into the cells. Both public
 * bindItem overrides run the base binding and then the private bindItem, which stores the item and
 * draws from the reposted article when there is one. loadImage picks each cell's corner radii and
 * placeholder, skips reloading an unchanged ImageInfo tag and registers this view as click
 * listener. onClick reads the tag and stored item to report statistics and open the viewer.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerFragment
import com.ss.android.application.app.opinions.presenter.OpinionDetailPresenter
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.feed.layout.LargeImageLayout
import com.ss.android.application.article.view.ArticleClickListener
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.v3.StatisticsEventV3
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.topbuzz.feed.image.corner.ImageSizeProvider
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.image.ImageViewerDataHelper

open class OpinionBodyFourImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbsOpinionBodyView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Grid cells filled from image list positions 0 to 3; loadImage rounds their top-left,
     * top-right, bottom-left and bottom-right corners respectively.
     */
    private lateinit var mImageView0: SSImageView
    private lateinit var mImageView1: SSImageView
    private lateinit var mImageView2: SSImageView
    private lateinit var mImageView3: SSImageView
    /**
     * Item from the last bind, read later by onClick and reportEvent.
     */
    private var item: ArticleItem? = null
    override fun getLayoutId() = R.layout.opinion_content_body_layout_four_image

    /**
     * Assigned in initViews to the collapsible title view; bindItem casts it back to
     * OpinionAutoCollapseTextView, so it must always hold that type.
     */
    override lateinit var mTitle: View

    override fun initViews() {
        super.initViews()
        mImageView0 = findViewById(R.id.item_image_0)
        mImageView1 = findViewById(R.id.item_image_1)
        mImageView2 = findViewById(R.id.item_image_2)
        mImageView3 = findViewById(R.id.item_image_3)
        mTitle = findViewById<OpinionAutoCollapseTextView>(R.id.kol_title)
        mRepostedRootAuthorSourceName = findViewById(R.id.opinion_repost_source_name)
        mRepostedRootAuthorSourceAvatar = findViewById(R.id.opinion_repost_source_avatar)
        mRepostedRootAuthorGroup = findViewById(R.id.opinion_repost_source_group)
    }

    private fun bindItem(item: ArticleItem?, listType: Int) {
        this.item = item
        this.mListType = listType
        item?.article?.let { article ->
            val validArticle = article.mRepostArticle ?: article
            OpinionDetailPresenter.bindTitle(
                mTitle as OpinionAutoCollapseTextView, validArticle, mIsContentExpandable, isChannelMode())
            bindAuthor(validArticle)

            // Cells load independently: with three images the fourth cell is not bound, and a null
            // list binds none.
            validArticle.mImageInfoList?.getOrNull(0)?.let {
                loadImage(mImageView0, it, 0)
            }

            validArticle.mImageInfoList?.getOrNull(1)?.let {
                loadImage(mImageView1, it, 1)
            }

            validArticle.mImageInfoList?.getOrNull(2)?.let {
                loadImage(mImageView2, it, 2)
            }

            validArticle.mImageInfoList?.getOrNull(3)?.let {
                loadImage(mImageView3, it, 3)
            }
        }
    }

    private fun loadImage(imageView: SSImageView, info: ImageInfo, index: Int) {
        // Without a corner calculator the method returns before binding or attaching the click
        // listener, so that cell cannot be tapped.
        val calculator = ImageSizeProvider.getCalculator() ?: return
        val errorHolder: Int
        val size: FloatArray
        // Only the corner on the outer side of the grid is rounded
        when (index) {
            0 -> {
                // When imageTooLarge() is true the top cells get no rounding at all, while the
                // bottom cells at 2 and 3 keep their one rounded corner either way.
                size = if (imageTooLarge()) {
                    calculator.noCornerRadii()
                } else {
                    calculator.radii(
                        topLeft = calculator.cornerRadius(), context = context)
                }
                // Each cell gets its own placeholder drawable, chosen in the same branch as its
                // radii.
                errorHolder = R.drawable.venus_feed_four_holder_0
            }
            1 -> {
                if (imageTooLarge()) {
                    size = calculator.noCornerRadii()
                } else {
                    size = calculator.radii(
                        topRight = calculator.cornerRadius(), context = context)
                }
                errorHolder = R.drawable.venus_feed_four_holder_1
            }
            2 -> {
                size = calculator.radii(
                    bottomLeft = calculator.cornerRadius(), context = context)
                errorHolder = R.drawable.venus_feed_four_holder_2
            }
            else -> {
                // Any index other than 0, 1 or 2 takes the bottom-right settings; bindItem only
                // passes 3 here.
                size = calculator.radii(
                    bottomRight = calculator.cornerRadius(), context = context)
                errorHolder = R.drawable.venus_feed_four_holder_3
            }
        }
        // Comparing against the ImageInfo tag skips a reload when the same info, by equals, is
        // already shown on a reused view; the tag also tells onClick that the cell was loaded.
        if (imageView.getTag(R.id.tag_image_info) != info) {
            ImageBinder.bind(
                imageView.placeholder(errorHolder).options(
                    ImageRequest().cornerRadii(size)),
                info)
            imageView.setTag(R.id.tag_image_info, info)
        }
        // Set on every call, even when the image was not rebound.
        imageView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {

        // A view with none of the four image ids leaves the index at 0.
        var imageIndex = 0
        if (v?.id == R.id.item_image_0) {
            imageIndex = 0
        } else if (v?.id == R.id.item_image_1) {
            imageIndex = 1
        } else if (v?.id == R.id.item_image_2) {
            imageIndex = 2
        } else if (v?.id == R.id.item_image_3) {
            imageIndex = 3
        }

        // The anonymous object's c override returns the cell for an index through getImageViewAt.
        // This runs before the tag check below, so it also happens for a cell that was never
        // loaded.
        OpinionImageViewerFragment.show(
            ImageViewerDataHelper.create(object : com.ixigua.touchtileimageview.g() {
                override fun c(index: Any): View? {
                    return getImageViewAt(index)
                }
            }))

        // The item event is sent only in channel mode; the per-image event below is sent in both
        // modes.
        if (isChannelMode()) {
            reportEvent()
        }
        // Passes 4 as the last argument, where the double-image view passes 2.
        OpinionBodyViewFactory.reportEvent(imageIndex, if (isChannelMode()) {
            "channel"
        } else {
            "detail"
        }, 4)

        // A cell with no ImageInfo tag was never bound by loadImage, so the photo viewer is not
        // opened for it.
        if (v?.getTag(R.id.tag_image_info) == null) {
            return
        }
        val item = this.item ?: return
        // The card params hold just this item, at position 0.
        val params = ArticleCardParams()
        params.items = listOf(item)
        params.position = 0
        val imageUrl = item.article?.imageUrl ?: return

        // Passes the tapped cell's index, and falls back to a new EventParamHelper named
        // photo_preview when none is set.
        OpinionDetailPresenter.openPhotoViewer(
            params, mListType, imageUrl, this.item?.article?.mGroupId,
            imageIndex, context, isChannelMode(), mEventParamHelper ?: EventParamHelper("photo_preview"))
    }


    /**
     * Base binding runs first, then this view's own title, author and cells.
     */
    override fun bindItem(data: ArticleItem?, feedStyleChangeUtil: LargeImageLayout?,
                          listType: Int, adapterPosition: Int) {
        super.bindItem(data, feedStyleChangeUtil, listType, adapterPosition)
        bindItem(data, listType)
    }

    override fun bindItem(data: ArticleItem?, style: LargeImageLayout?,
                          listType: Int, articleClickListener: ArticleClickListener?) {
        super.bindItem(data, style, listType, articleClickListener)
        bindItem(data, listType)
    }

    private fun getImageViewAt(index: Any?): View? {
        // Every index above 2 maps to the bottom-right cell.
        return when (index as Int) {
            0 -> {
                mImageView0
            }
            1 -> {
                mImageView1
            }
            2 -> {
                mImageView2
            }
            else -> {
                mImageView3
            }
        }
    }

    /**
     * Adds the current article's id info to the shared mEventParamHelper, then sends one event
     * built from its parameter map.
     */
    private fun reportEvent() {
        EventParamUtils.putItemIdInfo(mEventParamHelper, item?.article)
        val event = StatisticsEventV3()
        event.combineMapV3(EventParamUtils.getParamsMap(mEventParamHelper, null))
        EventTracker.sendEvent(event)
    }

}
