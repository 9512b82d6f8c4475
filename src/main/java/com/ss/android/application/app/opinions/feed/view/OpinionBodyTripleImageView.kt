/*
 * Shows an opinion post with up to three images and opens a photo viewer when one of them is
 * tapped. Both bind entry points run the parent binding and then bindItem. bindItem stores the
 * item, binds the title and loads images 0 to 2 into the large view and the two small views. A tap
 * registers a view provider, so the image viewer can map an index back to one of those three
 * views, reports events and then opens the viewer on the stored item's preview data. initViews has
 * to run before any binding, because the image views and mTitle are lateinit.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixigua.touchtileimageview.g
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
import com.ss.android.topbuzz.feed.image.style.ImageSizeSettings
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.image.ImageViewerDataHelper

open class OpinionBodyTripleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbsOpinionBodyView(context, attrs, defStyleAttr), View.OnClickListener {
    override fun getLayoutId() = R.layout.opinion_content_body_layout_triple_image

    override lateinit var mTitle: View

    private lateinit var mLargeImageView: SSImageView
    private lateinit var mSmallImageView1: SSImageView
    private lateinit var mSmallImageView2: SSImageView

    /**
     * Holds the item from the last bind so onClick reports and previews that same item. It is null
     * until the first bind, or after a bind with null.
     */
    private var mFeedItem: ArticleItem? = null

    /**
     * Assigns every lateinit view. The view with the title id must be an
     * OpinionAutoCollapseTextView, because bindItem casts mTitle to that type.
     */
    override fun initViews() {
        super.initViews()
        mLargeImageView = findViewById(R.id.item_image_0)
        mSmallImageView1 = findViewById(R.id.item_image_1)
        mSmallImageView2 = findViewById(R.id.item_image_2)
        mTitle = findViewById(R.id.opinion_content_body_layout_triple_image_kol_title)
        mRepostedRootAuthorSourceName = findViewById(R.id.opinion_repost_source_name)
        mRepostedRootAuthorSourceAvatar = findViewById(R.id.opinion_repost_source_avatar)
        mRepostedRootAuthorGroup = findViewById(R.id.opinion_repost_source_group)
    }

    private fun bindItem(item: ArticleItem?, listType: Int) {
        mFeedItem = item
        mListType = listType

        // A repost shows the reposted article's title and images in place of its own. If the item
        // or its article is null, no view is changed.
        item?.article?.let { originArticle ->
            val article = originArticle.mRepostArticle ?: originArticle
            OpinionDetailPresenter.bindTitle(mTitle as OpinionAutoCollapseTextView, article, mIsContentExpandable, isKOLStyle)

            bindArticle(article)

            // Each slot is loaded only when the list has that index. With two images, the third
            // view is left as it was.
            article.mImageInfoList?.getOrNull(0)?.let {
                loadImage(mLargeImageView, it, 0)
            }

            article.mImageInfoList?.getOrNull(1)?.let {
                loadImage(mSmallImageView1, it, 1)
            }

            article.mImageInfoList?.getOrNull(2)?.let {
                loadImage(mSmallImageView2, it, 2)
            }
        }
    }

    private fun loadImage(imageView: SSImageView, imageInfo: ImageInfo, imagePosition: Int) {
        // Without a size provider this call loads nothing and sets no click listener.
        val imageSizeProvider = ImageSizeSettings.getImageSizeProvider() ?: return
        // Picks the placeholder and corner rounding by slot. Slot 0 rounds bottom-left in compact
        // style and both left corners otherwise. Slot 1 uses the compact radii or rounds
        // top-right. Any other index uses placeholder 2 with bottom-right rounding.
        val (placeholderRes, imageSize) = when (imagePosition) {
            0 ->
                if (isCompactStyle) {
                    R.drawable.venus_feed_triple_placeholder_0 to
                        imageSizeProvider.cornerRadii(bottomLeft = imageSizeProvider.cornerSize(), context = context)
                } else {
                    R.drawable.venus_feed_triple_placeholder_0 to
                        imageSizeProvider.cornerRadii(topLeft = imageSizeProvider.cornerSize(), bottomLeft = imageSizeProvider.cornerSize(), context = context)
                }
            1 -> R.drawable.venus_feed_triple_placeholder_1 to when {
                isCompactStyle -> imageSizeProvider.compactCornerRadii()
                else -> imageSizeProvider.cornerRadii(topRight = imageSizeProvider.cornerSize(), context = context)
            }
            else -> R.drawable.venus_feed_triple_placeholder_2 to
                imageSizeProvider.cornerRadii(bottomRight = imageSizeProvider.cornerSize(), context = context)
        }

        // The tag holds the ImageInfo last loaded into this view, so rebinding with an equal
        // ImageInfo skips the reload. onClick also reads this tag to decide whether to open the
        // viewer.
        if (imageView.getTag(R.id.tag_image_info) != imageInfo) {
            ImageBinder.load(imageView.placeholder(ContextCompat.getDrawable(context, placeholderRes)).options(ImageRequest().cornerRadii(imageSize)), imageInfo)
            imageView.setTag(R.id.tag_image_info, imageInfo)
        }
        imageView.setOnClickListener(this)
    }

    /**
     * Both bind variants finish with bindItem, so image loading happens after the parent has bound
     * its own views.
     */
    override fun bindWithListener(item: ArticleItem?, cardParams: LargeImageLayout?, listType: Int, clickListener: ArticleClickListener?) {
        super.bindWithListener(item, cardParams, listType, clickListener)
        bindItem(item, listType)
    }

    override fun bind(item: ArticleItem?, cardParams: LargeImageLayout?, listType: Int, bottomSpace: Int) {
        super.bind(item, cardParams, listType, bottomSpace)
        bindItem(item, listType)
    }

    override fun onClick(v: View?) {
        // Maps the tapped view to an image index. Any other view, including null, counts as 0.
        val index = when (v?.id) {
            R.id.item_image_1 -> 1
            R.id.item_image_2 -> 2
            else -> 0
        }

        // The override of c forwards to viewForIndex, which lets the viewer find the on-screen
        // view for each index.
        val scaleListener = object : g() {
            override fun c(index: Any): View {
                return viewForIndex(index)
            }
        }
        OpinionImageViewerFragment.setViewProvider(ImageViewerDataHelper.wrap(scaleListener))

        if (isKOLStyle) {
            reportImageClick()
        }

        // Reported on every tap with "channel" in KOL style and "detail" otherwise. This happens
        // before the tag check, so a tap on a view with no loaded image is still counted but opens
        // nothing.
        OpinionBodyViewFactory.reportEvent(index, if (isKOLStyle) "channel" else "detail", 3)

        if (v?.getTag(R.id.tag_image_info) == null) return
        mFeedItem?.let { item ->
            val article = item.article
            // The viewer is given a one-item list positioned at 0.
            val params = ArticleCardParams()
            params.items = listOf(item)
            params.position = 0

            // The viewer opens only when previewData is non-null. Event params fall back to a new
            // helper named "photo_preview" when none is set.
            article?.previewData()?.let { previewData ->
                OpinionDetailPresenter.openPhotoViewer(
                    params,
                    mListType,
                    previewData,
                    article.mGroupId,
                    index,
                    context,
                    isKOLStyle,
                    mEventParamHelper ?: EventParamHelper("photo_preview")
                )
            }
        }
    }

    private fun viewForIndex(index: Any): View {
        // index must be an Int, otherwise the cast throws. Any integer other than 0 or 1 maps to
        // the second small view.
        val intIndex = index as Int
        return when (intIndex) {
            0 -> mLargeImageView
            1 -> mSmallImageView1
            else -> mSmallImageView2
        }
    }

    /**
     * Called only in KOL style. It adds the current article's item id info to the shared params,
     * then sends those params as a V3 event.
     */
    private fun reportImageClick() {
        EventParamUtils.putItemIdInfo(mEventParamHelper, mFeedItem?.article)
        val event = StatisticsEventV3()
        event.combineMapV3(EventParamUtils.getParamsMapV3(mEventParamHelper, null))
        EventTracker.track(event)
    }
}
