/*
 * Shows an opinion post body with a title, an author row and two side-by-side images, and opens a
 * photo viewer when either image is tapped. initViews looks up the layout's views once and must
 * run before any bind, because binding casts mTitle and loads into the image views. Both public
 * bindItem overrides run the base binding first and then the private bindItem, which keeps the
 * item for later clicks. loadImage rounds only the outer corners, stores the bound ImageInfo as a
 * view tag and makes this view the click listener. onClick reads that tag and the stored item to
 * report statistics and open the viewer.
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

open class OpinionBodyDoubleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AbsOpinionBodyView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Left and right image slots, filled from positions 0 and 1 of the article's image list.
     */
    private lateinit var mImageView0: SSImageView
    private lateinit var mImageView1: SSImageView
    /**
     * Item from the last bind; onClick reads it to build the photo viewer request, and reportEvent
     * reads its article.
     */
    private var item: ArticleItem? = null
    override fun getLayoutId() = R.layout.opinion_content_body_layout_double_image

    /**
     * Assigned in initViews to the collapsible title view; bindItem casts it back to
     * OpinionAutoCollapseTextView, so it must always hold that type.
     */
    override lateinit var mTitle: View

    override fun initViews() {
        super.initViews()
        mTitle = findViewById<OpinionAutoCollapseTextView>(R.id.kol_title)
        mImageView0 = findViewById(R.id.item_image_0)
        mImageView1 = findViewById(R.id.item_image_1)
        mRepostedRootAuthorSourceName = findViewById(R.id.opinion_repost_source_name)
        mRepostedRootAuthorGroup = findViewById(R.id.opinion_repost_source_group)
        mRepostedRootAuthorSourceAvatar = findViewById(R.id.opinion_repost_source_avatar)
    }

    private fun bindItem(item: ArticleItem?, listType: Int) {
        this.item = item
        this.mListType = listType
        item?.article?.let { article ->
            val validArticle = article.mRepostArticle ?: article
            OpinionDetailPresenter.bindTitle(
                mTitle as OpinionAutoCollapseTextView, validArticle, mIsContentExpandable, isChannelMode())
            bindAuthor(validArticle)

            // Each slot loads only if the list has an entry at its position: with one entry only
            // the left slot is bound, and with a null list neither is.
            validArticle.mImageInfoList?.getOrNull(0)?.let {
                loadImage(mImageView0, it, 0)
            }

            validArticle.mImageInfoList?.getOrNull(1)?.let {
                loadImage(mImageView1, it, 1)
            }
        }
    }

    private fun loadImage(imageView: SSImageView, info: ImageInfo, index: Int) {
        // Without a corner calculator the method returns before binding or attaching the click
        // listener, so that slot cannot be tapped.
        val calculator = ImageSizeProvider.getCalculator() ?: return
        val size: FloatArray
        val errorHolder: Int
        // Only the corners on the outer side of each image are rounded
        if (index == 0) {
            // When imageTooLarge() is true only the bottom outer corner is rounded; otherwise both
            // outer corners are, so index 0 gets its whole left edge rounded and index 1 its right
            // edge.
            if (imageTooLarge()) {
                size = calculator.radii(
                    bottomLeft = calculator.cornerRadius(), context = context)
            } else {
                size = calculator.radii(
                    topLeft = calculator.cornerRadius(),
                    bottomLeft = calculator.cornerRadius(), context = context)
            }
            errorHolder = R.drawable.venus_feed_double_left_placeholder
        } else {
            if (imageTooLarge()) {
                size = calculator.radii(
                    bottomRight = calculator.cornerRadius(), context = context)
            } else {
                size = calculator.radii(
                    topRight = calculator.cornerRadius(),
                    bottomRight = calculator.cornerRadius(), context = context)
            }
            errorHolder = R.drawable.venus_feed_double_right_placeholder
        }
        // Comparing against the ImageInfo tag skips a reload when the same info, by equals, is
        // already shown on a reused view; the tag also tells onClick that the slot was loaded.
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

        // A view with neither image id leaves the index at 0.
        var imageIndex = 0
        if (v?.id == R.id.item_image_0) {
            imageIndex = 0
        } else if (v?.id == R.id.item_image_1) {
            imageIndex = 1
        }

        // The anonymous object's c override returns the slot for an index through getImageViewAt.
        // This runs before the tag check below, so it also happens for a slot that was never
        // loaded.
        OpinionImageViewerFragment.show(
            ImageViewerDataHelper.create(object : com.ixigua.touchtileimageview.g() {
                override fun c(index: Any): View? {
                    return getImageViewAt(index)
                }
            }))

        // The item event is sent only in channel mode; the per-image event below is sent in both
        // modes, labelled channel or detail.
        if (isChannelMode()) {
            reportEvent()
        }
        OpinionBodyViewFactory.reportEvent(imageIndex, if (isChannelMode()) {
            "channel"
        } else {
            "detail"
        }, 2)

        // A slot with no ImageInfo tag was never bound by loadImage, so the photo viewer is not
        // opened for it.
        if (v?.getTag(R.id.tag_image_info) == null) {
            return
        }
        val item = this.item ?: return
        // The card params hold just this item, at position 0.
        val params = ArticleCardParams()
        params.items = listOf(item)
        params.position= 0
        val imageUrl = item.article?.imageUrl?: return

        // Falls back to a new EventParamHelper named photo_preview when none is set.
        OpinionDetailPresenter.openPhotoViewer(
            params, mListType, imageUrl, this.item?.article?.mGroupId,
            imageIndex, context, isChannelMode(), mEventParamHelper ?: EventParamHelper("photo_preview"))

    }

    /**
     * Base binding runs first, then this view's own title, author and images.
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

    /**
     * Any index other than 0 maps to the right slot.
     */
    private fun getImageViewAt(index: Any?): View? {
        return when (index as Int) {
            0 -> {
                mImageView0
            } else -> {
                mImageView1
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
