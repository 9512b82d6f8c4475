/*
 * Binds a feed card that shows up to three images, optional gallery text, a feed info row and one
 * or two hashtags chosen by a display setting. initViews looks up all views once from the
 * container. bindContent fills the gallery text and queues the image loads, and bindData binds the
 * feed info, the hashtags and the footer. Hashtag layouts come from two ViewStubs that are
 * inflated on first use and reused on later binds; the plain-text layout and the card layout are
 * switched so that only one is visible.
 */
package com.ss.android.application.article.feed.holder.feed.venus

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.application.app.userguide.DisplaySettingsModel as SettingDisplayModel
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper
import com.ss.android.application.article.feed.holder.helper.HashtagEventLogger
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.topbuzz.base.card.feed.FeedVenusConfig
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.AppNumbers
import com.ss.android.utils.kit.string.StringUtils

class VenusTripleImageHolder
constructor(parent: ViewGroup,
            listAdapter: ArticleListAdapter,
            context: Context,
            listCtx: FeedListContext,
            viewType: Int,
            feedVenusConfig: FeedVenusConfig? = null) : BaseFeedViewHolder(parent, listAdapter, context, listCtx, viewType) {

    // Holds three slots, filled in initViews. The slot index matches the image position used in
    // loadTripleImages.
    private var tripleImages: Array<SSImageView?>? = null
    private var galleryInfoLayout: View? = null
    private var galleryInfo: SSTextView? = null
    private var tripleImageLayout: View? = null
    private var hashtagNameStub: ViewStub? = null
    private var hashtagNameNewStub: ViewStub? = null
    private var hashtagLayout: LinearLayout? = null
    private var hashtagNewLayout: ConstraintLayout? = null
    private var firstHashtagView: SSTextView? = null
    private var secondHashtagView: SSTextView? = null

    private val adapter = listAdapter

    // Shared by both plain-text hashtag views. It compares the clicked view by identity with
    // firstHashtagView and secondHashtagView to pick forum-list index 0 or 1. Those fields are
    // assigned only in the style-0 branch of bindHashtag, so clicks resolve only after that branch
    // has run.
    private val clickListener = object : ThrottledClickListener(1000) {
        override fun onThrottledClick(view: View) {
            if (view === firstHashtagView) {
                val hashTagDetail = articleItem?.article?.babeOfficialForumList?.getOrNull(0)
                mListCtx?.openHashtag(articleItem, hashTagDetail, "group_card")
            } else if (view === secondHashtagView) {
                val hashTagDetail = articleItem?.article?.babeOfficialForumList?.getOrNull(1)
                mListCtx?.openHashtag(articleItem, hashTagDetail, "group_card")
            }
        }
    }

    init {
        // Stores the optional config on the inherited property, which base-class code can then
        // read.
        this.feedVenusConfig = feedVenusConfig
    }

    override fun bindData() {
        FeedHolderHelper.bindFeedInfo(this, cellViews?.cellInfo, articleItem)
        feedInfoLayout?.bind(this)


        // Setting value 0 binds two hashtags, and values 1 and 2 bind only the first. Any other
        // value binds none and leaves both layouts as the last bind set them.
        if (!adapter.isHashtagHidden) {
            val eventGroupSelectModel = SettingDisplayModel.getInstance().mHashTagStyleInFeed
            val settingsType = eventGroupSelectModel.value
            when (settingsType) {
                0 -> {
                    bindHashtag(0)
                    bindHashtag(1)
                }
                1 -> bindHashtag(0)
                2 -> bindHashtag(0)
            }
        }
        super.bindFooter()
    }

    // An index beyond the forum list gives null, so it falls into the hide branches at the end.
    private fun bindHashtag(index: Int) {
        val hashTagDetail = articleItem?.article?.babeOfficialForumList?.getOrNull(index)
        val title = hashTagDetail?.name
        // A null or empty name skips binding and goes to the hide branches instead.
        if (title != null && !StringUtils.isEmpty(title)) {

            val eventGroupSelectModel = SettingDisplayModel.getInstance().mHashTagStyleInFeed
            val settingsType = eventGroupSelectModel.value

            // Style 0 shows plain text hashtags, every other style uses the card layout
            when (settingsType) {
                0 -> {
                    // A ViewStub can be inflated only once, so the inflated layout is cached and
                    // the stub is not touched on later binds.
                    if (hashtagLayout == null) {
                        hashtagLayout = hashtagNameStub?.inflate() as LinearLayout
                    }
                    if (hashtagLayout == null) {
                        return
                    }
                    // Both child references are refreshed on every bind so that the shared click
                    // listener's identity checks match the current layout.
                    firstHashtagView = hashtagLayout?.getChildAt(0) as? SSTextView
                    secondHashtagView = hashtagLayout?.getChildAt(1) as? SSTextView

                    hashtagLayout?.visibility = View.VISIBLE
                    hashtagNewLayout?.visibility = View.GONE
                    // Child position equals the hashtag index: child 0 shows the first hashtag and
                    // child 1 the second.
                    val hashtagTextView = hashtagLayout?.getChildAt(index) as? SSTextView
                    hashtagTextView?.visibility = View.VISIBLE
                    hashtagTextView?.setOnClickListener(clickListener)
                    // The show event is logged only when the helper reports that it bound the
                    // text.
                    if (FeedHolderHelper.bindHashtagTextView(hashtagTextView, title)) {
                        HashtagEventLogger.logHashtagShow(mListCtx.eventParamHelper, hashTagDetail, articleItem, "group_card")
                    }
                }
                else -> {
                    if (hashtagNewLayout == null) {
                        hashtagNewLayout = hashtagNameNewStub?.inflate() as ConstraintLayout
                    }
                    // This runs only when the card layout exists, so a missing stub leaves the
                    // hashtag area unchanged.
                    hashtagNewLayout?.let {
                        hashtagNewLayout = it
                        hashtagLayout?.visibility = View.GONE
                        hashtagNewLayout?.visibility = View.VISIBLE
                        // The hashtag's impression count is formatted into the popularity text
                        // shown on the card.
                        val popularity = AppNumbers.format(mContext, hashTagDetail!!.impressionCount)
                        if (FeedHolderHelper.bindHashtagLayout(hashTagDetail, hashtagNewLayout, title, popularity)) {
                            HashtagEventLogger.logHashtagShow(mListCtx.eventParamHelper, hashTagDetail, articleItem, "group_card")
                        }
                        // The whole card is clickable. The lambda is replaced on each bind so that
                        // it captures the current hashTagDetail, and it does not go through the
                        // throttled listener.
                        hashtagNewLayout?.setOnClickListener { mListCtx?.openHashtag(articleItem, hashTagDetail, "group_card") }
                    }

                }
            }
        } else if (index == 0) {
            // No name for the first hashtag hides both hashtag layouts.
            hashtagLayout?.visibility = View.GONE
            hashtagNewLayout?.visibility = View.GONE
        } else {
            // No name for a later index hides only that hashtag's view.
            hashtagLayout?.getChildAt(index)?.visibility = View.GONE
        }
    }

    override fun bindContent() {
        bindGalleryInfo()
        updateTripleImages()
    }

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        // The container becomes the cell's item view before any lookups are made through it.
        cellViews.itemView = cellViews.container
        tripleImageLayout = cellViews.container?.findViewById(R.id.triple_image_layout)

        // If an id is not found, its slot stays null and loadImage skips that view.
        tripleImages = arrayOfNulls(3)
        tripleImages?.let { it[0] = tripleImageLayout?.findViewById(R.id.item_image_0) as? SSImageView }
        tripleImages?.let { it[1] = tripleImageLayout?.findViewById(R.id.item_image_1) as? SSImageView }
        tripleImages?.let { it[2] = tripleImageLayout?.findViewById(R.id.item_image_2) as? SSImageView }
        galleryInfoLayout = cellViews.container?.findViewById(R.id.gallery_info_layout)
        galleryInfo = cellViews.container?.findViewById(R.id.gallery_info)
        feedInfoLayout = cellViews.container?.findViewById(R.id.triple_image_info_layout)
        hashtagNameStub = cellViews.container?.findViewById(R.id.hashtag_name_stub)
        hashtagNameNewStub = cellViews.container?.findViewById(R.id.hashtag_name_new_stub)
    }

    private fun bindGalleryInfo() {
        // Both the item flag and a non-empty text are needed to show the row.
        if (item.isGalleryInfoVisible && !StringUtils.isEmpty(articleItem.galleryInfoText)) {
            ViewUtils.setViewVisibility(galleryInfoLayout, View.VISIBLE)
            galleryInfo?.text = articleItem.galleryInfoText
        } else {
            ViewUtils.setViewVisibility(galleryInfoLayout, View.GONE)
            // Clearing the text keeps a recycled holder from keeping the previous item's text.
            galleryInfo?.text = ""
        }
    }

    private fun updateTripleImages() {
        if (item == null) {
            return
        }
        // The comparison with false treats both a null list and an empty list as "no images" and
        // hides the whole row.
        if (item?.mImageInfoList?.isEmpty() != false) {
            ViewUtils.setViewVisibility(tripleImageLayout, View.GONE)
            return
        }
        ViewUtils.setViewVisibility(tripleImageLayout, View.VISIBLE)

        // A large image, when present, takes the first slot; slots two and three always come from
        // list indices 1 and 2. For example, with no large image and a two-item list, zero is
        // list[0], one is list[1] and two is null, so the third view is not loaded.
        val zero: ImageInfo? = if (item?.mLargeImage != null) {
            item?.mLargeImage
        } else {
            item?.mImageInfoList?.getOrNull(0)
        }
        val one = item?.mImageInfoList?.getOrNull(1)
        val two = item?.mImageInfoList?.getOrNull(2)

        // Posting defers the loads until after the view's pending layout pass. The image infos are
        // captured now and passed into the lambda.
        tripleImageLayout?.post { loadTripleImages(zero, one, two) }
    }

    private fun loadTripleImages(zero: ImageInfo?, one: ImageInfo?, two: ImageInfo?) {
        val dm = mContext.resources.displayMetrics
        // Converts 6dp to pixels, for example 18px at a density of 3.
        val dp6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, dm)
        zero?.let {
            // The eight values form four pairs. The first image sets pairs one and four, the
            // second image pair two and the third image pair three, so together the images cover
            // all four pairs once.
            val radius = floatArrayOf(dp6, dp6, 0f, 0f, 0f, 0f, dp6, dp6)
            loadImage(tripleImages?.getOrNull(0), R.drawable.venus_feed_triple_placeholder_0, radius, it)
        }
        one?.let {
            val radius = floatArrayOf(0f, 0f, dp6, dp6, 0f, 0f, 0f, 0f)
            loadImage(tripleImages?.getOrNull(1), R.drawable.venus_feed_triple_placeholder_1, radius, it)
        }
        two?.let {
            val radius = floatArrayOf(0f, 0f, 0f, 0f, dp6, dp6, 0f, 0f)
            loadImage(tripleImages?.getOrNull(2), R.drawable.venus_feed_triple_placeholder_2, radius, it)
        }
    }

    private fun loadImage(view: SSImageView?, placeholderResId: Int, radius: FloatArray, one: ImageInfo) {
        // The placeholder and corner radii are set on the view before bindImage starts the load.
        view?.placeholder(placeholderResId)?.apply(ImageRequest().borderRadius(radius))
        if (view != null) {
            ImageBinder.bindImage(view, one)
        }
    }

    override fun getCoverView(): View? {
        // The first image serves as the card's cover view and is null when its slot is empty.
        return tripleImages?.getOrNull(0) ?: null
    }

    override fun getTripleImageLayoutId(): Int {
        return R.layout.opt_feed_item_article_triple_image_venus
    }

    override fun getRightImageLayoutId(): Int {
        return R.layout.opt_feed_item_article_right_image_new_venus
    }
}
