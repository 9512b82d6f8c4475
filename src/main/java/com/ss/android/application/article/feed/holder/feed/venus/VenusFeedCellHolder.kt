/*
 * Binds one feed card that shows a title beside a cover image, with a live, video or gallery
 * badge, up to two hashtag labels and overlays for upload or save progress. bindData calls
 * bindViews to look up the child views once, then picks one of three states: uploading, saving an
 * undownloaded video in the favor list, or plain info. It then binds the title and registers a
 * one-shot pre-draw listener that re-fits the title margins, the title line count and where the
 * info layout sits, once real heights are known. bindViewData reloads the cover and badge only
 * when the cover URL changes. Later download progress and font resizes arrive through
 * updateDownloadProgress and onResize, which reuse the views cached by the first bind.
 */
package com.ss.android.application.article.feed.holder.feed.venus

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.i18n.business.framework.init.service.InitServiceConfig
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.business.video.facade.service.icon.VideoIconService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.mine.ResizeEvent
import com.ss.android.application.app.userguide.DisplaySettingsModel as SettingDisplayModel
import com.ss.android.application.article.favor.FavorListHelper
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.display.config.FeedDisplayConfig
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper
import com.ss.android.application.article.feed.holder.helper.HashtagEventHelper
import com.ss.android.application.article.feed.view.CornerRadiusProvider
import com.ss.android.application.article.feed.view.FeedInfoLayoutViewVenus
import com.ss.android.application.article.myposts.core.MyPostViewHolder
import com.ss.android.application.article.myposts.view.MyDownloadProcessStatusView
import com.ss.android.application.article.myposts.view.MyPostProcessStatusView
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.utils.app.TimeFormatter
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.topbuzz.base.card.feed.FeedVenusConfig
import com.ss.android.topbuzz.feed.card.venus.ResizeEventHandler
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.string.StringUtils

/**
 * Also receives ResizeEvent through onResize; the optional feedVenusConfig is stored on the
 * inherited field before init sets up the title layout.
 */
public class VenusFeedCellHolder(parent: ViewGroup, listAdapter: ArticleListAdapter, context: Context, listCtx: FeedListContext, uiType: Int, feedVenusConfig: FeedVenusConfig? = null) : BaseFeedViewHolder(parent, listAdapter, context, listCtx, uiType), ResizeEventHandler {
    private var titleTextView: TextView? = null
    private var videoTimeLayout: View? = null
    private var videoTimeText: TextView? = null
    private var coverImage: SSImageView? = null
    private var centerCoverIcon: ImageView? = null
    private var galleryInfo: TextView? = null
    private var galleryInfoLayout: View? = null
    private var uploadStatusView: MyPostProcessStatusView? = null
    /**
     * Readable from outside so callers can reach the save-progress view; bindViews assigns it
     * once.
     */
    var downloadStatusView: MyDownloadProcessStatusView? = null
        private set
    private var pgcStatusView: View? = null
    private var pgcStatusTip: TextView? = null
    private var pgcRejectIcon: SSImageView? = null
    private var pgcMoreAction: View? = null
    /**
     * Guards bindViews so the findViewById lookups run only on the first bind of this holder.
     */
    private var viewsBound = false
    private var hashtagLayout: LinearLayout? = null
    private var firstHashtagView: SSTextView? = null
    private var secondHashtagView: SSTextView? = null
    private val articleListAdapter: ArticleListAdapter = listAdapter
    /**
     * Title line limit. The pre-draw pass uses it as the base when it trims a line (4 gives 3),
     * and refreshMaxLines sets it to 3 when the app font size is 0.
     */
    private var maxLines = 4
    // This card reads `item` as the bound Article (the base's `item` is the cell).
    @get:JvmName("getItemArticle") private val item get() = article

    init {
        this.feedVenusConfig = feedVenusConfig
        setupTextLayout()
    }

    /**
     * Shared by both hashtag labels and the download status view. Clicks within 1000 ms of the
     * last one are dropped, and the target is picked by comparing the clicked view with the cached
     * fields.
     */
    private val hashtagClickListener: ThrottledClickListener = object : ThrottledClickListener(1000L) {
        override fun onThrottledClick(view: View?) {
            when (view) {
                firstHashtagView -> {
                    // Opens the forum at the same index the label was bound from; getOrNull passes
                    // null when the list is shorter.
                    mListCtx?.openHashtag(articleItem, articleItem?.article?.babeOfficialForumList?.getOrNull(0), "group_card")
                }
                secondHashtagView -> {
                    mListCtx?.openHashtag(articleItem, articleItem?.article?.babeOfficialForumList?.getOrNull(1), "group_card")
                }
                // A download-status click is forwarded only once some progress has been recorded;
                // at 0 it is ignored.
                downloadStatusView -> if ((downloadStatusView?.progress ?: 0) > 0) {
                    mListCtx?.onDownloadStatusClick(articleItem)
                }
            }
        }
    }

    /**
     * Runs after layout, when the title's real line count and the view heights are known.
     * Returning true lets the frame draw. Returning false drops the frame, so the changed layout
     * params or line limit take effect before anything is shown.
     */
    private val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            val titleTextView = commonLayoutInfo?.staticTitle
            // If any view is missing, the frame draws unchanged and the listener stays registered,
            // so it is tried again on the next pre-draw.
            if (titleTextView == null || feedInfoLayoutViewVenus == null || coverImage == null) {
                return true
            }

            // Removed first so the adjustment runs once per bind; bindData adds it again on the
            // next bind.
            titleTextView.viewTreeObserver.removeOnPreDrawListener(this)
            var marginTop = 0f
            val lineCount = titleTextView.lineCount
            val tvHeight = titleTextView.height

            // Only a one-line title is centred: the height left beside the cover is split between
            // the title's top margin and the info layout's bottom margin. Example: a 200px cover,
            // 50px title, 40px info layout and 8dp = 24px at 3x density give (200-50-40-24)/2 =
            // 43px each. Other line counts set both margins to 0.
            if (lineCount == 1) {
                marginTop = (coverImage!!.height.toFloat() - tvHeight - feedInfoLayoutViewVenus.height - ViewUtils.dpToPx(titleTextView.context, 8)) / 2
            }

            // Stays true only when neither margin had to change, and it is the value returned when
            // no other reason to skip the frame applies.
            var isChanged = true
            val layoutParams = titleTextView.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                if (layoutParams.topMargin != marginTop.toInt()) {
                    layoutParams.topMargin = marginTop.toInt()
                    titleTextView.layoutParams = layoutParams
                    isChanged = false
                }
            }

            val infoLayoutParams = feedInfoLayoutViewVenus.layoutParams
            if (infoLayoutParams is ViewGroup.MarginLayoutParams && infoLayoutParams.bottomMargin != marginTop.toInt()) {
                infoLayoutParams.bottomMargin = marginTop.toInt()
                feedInfoLayoutViewVenus.layoutParams = infoLayoutParams
                isChanged = false
            }

            // In flexible mode a three-line title moves the info layout under the cover with an
            // 8dp gap and always skips the frame. Shorter titles put the info layout back beside
            // the cover, bottom-aligned with it.
            return if (FeedDisplayConfig.isFlexibleInfoLayout()) {
                if (lineCount == 3) {
                    val rl = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.BELOW, R.id.right_pic)
                        addRule(RelativeLayout.LEFT_OF, R.id.root)
                        topMargin = DimensionUtils.dpToPx(8, context).toInt()
                    }
                    feedInfoLayoutViewVenus.layoutParams = rl
                    false
                } else {
                    val rl = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_BOTTOM, R.id.right_pic)
                        addRule(RelativeLayout.LEFT_OF, R.id.right_pic)
                        topMargin = 0
                    }
                    feedInfoLayoutViewVenus.layoutParams = rl
                    isChanged
                }

            } else {
                // In fixed mode, the title, the info layout and a 5dp gap must fit within the
                // cover's height. Example: a 180px title, 40px info layout and 15px gap total
                // 235px. Against a 200px cover that fails, so the title drops to maxLines - 1.
                val h: Int = tvHeight + feedInfoLayoutViewVenus.height + DimensionUtils.dpToPx(5, mContext).toInt()

                if (h <= (coverImage?.height ?: 0)) {
                    isChanged
                } else {
                    // Uses the field, not the current limit, so repeated passes keep giving the
                    // same value (3 by default) instead of shrinking further.
                    titleTextView.maxLines = maxLines - 1
                    false // Skip this frame so the title is drawn again with one line less
                }
            }
        }
    }

    /**
     * Both layout ids come from FeedDisplayConfig, so the views that bindViews reads with plain
     * casts must exist in whichever layout it returns.
     */
    override fun getLayoutId(): Int {
        return FeedDisplayConfig.layoutId()
    }

    override fun getSecondaryLayoutId(): Int {
        return FeedDisplayConfig.secondaryLayoutId()
    }

    /**
     * Order matters. bindViews must run before any view field is read, the status state is set
     * before the info layout's visibility is checked, and the title listener is swapped before the
     * title text changes the layout.
     */
    override fun bindData() {
        bindViews()
        // Uploading takes priority over saving. The saving state applies only to undownloaded
        // videos in the favor list, and only when video saving is enabled.
        if (isUploading) {
            bindUploadState()
        } else if (InitServiceConfig.enableVideoSave && item.isVideo() && !item.isDownloaded() && FavorListHelper.isFavorList(mListCtx)) {
            bindSavingState()
        } else {
            // Plain state: both status overlays are hidden (4 is INVISIBLE, 8 is GONE) and the
            // info layout is visible (0).
            ViewUtils.setVisibility(coverViews?.root, 4)
            ViewUtils.setVisibility(pgcStatusView, 8)
            ViewUtils.setVisibility(uploadStatusView, 4)
            ViewUtils.setVisibility(downloadStatusView, 4)
            ViewUtils.setVisibility(feedInfoLayoutViewVenus, 0)
        }
        titleTextView = commonLayoutInfo.staticTitle
        // Removing before adding keeps a single registration when the same holder is bound again
        // before a draw.
        commonLayoutInfo.staticTitle.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        commonLayoutInfo.staticTitle.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        FeedHolderHelper.bindTitle(this, commonLayoutInfo.staticTitle, articleItem)
        feedInfoLayoutViewVenus?.let {
            // Skipped in the upload and saving states, which leave the info layout INVISIBLE.
            if (it.visibility == View.VISIBLE) {
                feedInfoLayoutViewVenus.bind(this)
            }
        }
        // The hashtag relayout needs RelativeLayout.removeRule, which exists from API 17
        // (JELLY_BEAN_MR1). It is also skipped when the adapter wraps covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !articleListAdapter.usesCoverWrapper()) {
            val displayType = SettingDisplayModel.getInstance().mHashTagStyleInFeed.value
            // Display types 1 and 3 skip both the hashtag binding and the info-layout move.
            if (displayType != 1 && displayType != 3) {
                // Both hashtags are bound; `or` does not short-circuit.
                updateLayoutParams(bindHashtagLabel(0) or bindHashtagLabel(1))
            }
        }
        super.afterBindData()
    }

    /**
     * Binds the label at this child index of the hashtag row to the forum at the same index, and
     * returns whether a name was bound. The click listener is set either way; the show event is
     * logged only when the label was bound.
     */
    private fun bindHashtagLabel(index: Int): Boolean {
        val name = articleItem?.article?.babeOfficialForumList?.getOrNull(index)
        val nameStr = name?.name
        val hashtagView = hashtagLayout?.getChildAt(index) as? SSTextView
        return FeedHolderHelper.bindHashtagName(hashtagView, nameStr)
            .apply {
                hashtagView?.setOnClickListener(hashtagClickListener)
                if (this) HashtagEventHelper.logHashtagShow(mListCtx.eventParamHelper, name, articleItem, "group_card")
            }
    }

    /**
     * The cover URL is kept as a view tag. The badge and image are rebound only when the URL
     * differs, so binding the same article again does not reload the picture.
     */
    override fun bindViewData() {
        val mainImage = getCoverImageInfo()
        if (!StringUtils.equal(coverImage?.getTag(R.id.tag_image_info) as? String, mainImage?.mImageInfoUrl)) {
            coverImage?.setTag(R.id.tag_image_info, mainImage?.mImageInfoUrl)
            bindVideoInfo()
            bindCoverImage()
        }
    }

    /**
     * Inflates the status stubs if needed, builds the MyPostViewHolder once per holder around
     * those views, and passes it the current item and its upload task.
     */
    private fun bindUploadState() {
        ensureActionInfoStub()
        if (myPostViewHolder == null) {
            this.myPostViewHolder = MyPostViewHolder(articleItem, coverViews?.statusTip, pgcStatusTip, coverViews?.rejectIcon, pgcRejectIcon, coverViews?.moreAction, pgcMoreAction, uploadStatusView)
        }
        myPostViewHolder.bind(item, articleItem)
        myPostViewHolder.onTaskChanged(item.ugcUploadTask as? UgcUploadTask)
        ViewUtils.setVisibility(coverViews?.root, 0)
        ViewUtils.setVisibility(pgcStatusView, 8)
        // The upload progress view is shown only for a local PGC item or a PGC item that cannot
        // play yet. Otherwise it is INVISIBLE, which keeps its space in the layout.
        ViewUtils.setVisibility(uploadStatusView, if (item.isLocalPgc || (item.isPgc && !item.isPgcCanPlay)) 0 else 4)
        ViewUtils.setVisibility(downloadStatusView, 4)
        ViewUtils.setVisibility(feedInfoLayoutViewVenus, View.INVISIBLE)
    }

    /**
     * Shows save progress for a video, reading its state from the download manager by
     * videoPreloadKey; later progress arrives through updateDownloadProgress.
     */
    private fun bindSavingState() {
        ensureActionInfoStub()
        ViewUtils.setVisibility(feedInfoLayoutViewVenus, View.INVISIBLE)
        val downloadState = ServiceLocator.getService(VideoCommonService::class.java).getDownloadManager().getDownloadState(item.videoPreloadKey)
        coverViews?.statusTip?.setTextColor(-13068304)
        pgcStatusTip?.setTextColor(-13068304)
        ViewUtils.setVisibility(coverViews?.moreAction, 4)
        ViewUtils.setVisibility(pgcMoreAction, 8)
        // State 2 hides the progress view and the cover tip. Any other state shows a reset
        // progress view whose clicks go to the shared listener. Within that, state 0 hides both
        // tips and any other state shows the resume text.
        if (downloadState == 2) {
            ViewUtils.setVisibility(downloadStatusView, 4)
            ViewUtils.setVisibility(uploadStatusView, 4)
            ViewUtils.setVisibility(coverViews?.statusTip, 4)
        } else {
            ViewUtils.setVisibility(downloadStatusView, 0)
            downloadStatusView?.reset()
            downloadStatusView?.setOnClickListener(hashtagClickListener)
            ViewUtils.setVisibility(uploadStatusView, 4)
            if (downloadState == 0) {
                ViewUtils.setVisibility(coverViews?.statusTip, 4)
                ViewUtils.setVisibility(pgcStatusTip, 8)
            } else {
                ViewUtils.setVisibility(coverViews?.statusTip, 0)
                coverViews?.statusTip?.setText("Stopped, Continue Saving")
                ViewUtils.setVisibility(pgcStatusTip, 0)
                pgcStatusTip?.setText("Stopped, Continue Saving")
            }
        }
    }

    /**
     * Chooses one badge by priority: live, then video, then a gallery that has gallery text, else
     * none. The numbers passed to setCoverIcon select the icon inside VideoIconService.
     */
    private fun bindVideoInfo() {
        if (item.isLive()) {
            ViewUtils.setVisibility(videoTimeLayout, 8)
            ViewUtils.setVisibility(centerCoverIcon, 0)
            ViewUtils.setVisibility(galleryInfoLayout, 8)
            ServiceLocator.getService(VideoIconService::class.java).setCoverIcon(centerCoverIcon, 7)
        } else if (item.isVideo()) {
            ViewUtils.setVisibility(centerCoverIcon, 0)
            ViewUtils.setVisibility(galleryInfoLayout, 8)
            ServiceLocator.getService(VideoIconService::class.java).setCoverIcon(centerCoverIcon, 6)
            // A zero or negative duration hides the time box and clears any text left over from a
            // reused holder.
            if (item.mVideo.duration > 0) {
                ViewUtils.setVisibility(videoTimeLayout, 0)
                videoTimeText?.setText(TimeFormatter.formatDuration(item.mVideo.duration))
            } else {
                ViewUtils.setVisibility(videoTimeLayout, 8)
                videoTimeText?.text = ""
            }
        } else if (item.isGallery() && !StringUtils.isEmpty(articleItem.galleryInfo)) {
            ViewUtils.setVisibility(videoTimeLayout, 8)
            ViewUtils.setVisibility(centerCoverIcon, 8)
            ViewUtils.setVisibility(galleryInfoLayout, 0)
            galleryInfo?.setText(articleItem.galleryInfo)
        } else {
            ViewUtils.setVisibility(videoTimeLayout, 8)
            ViewUtils.setVisibility(centerCoverIcon, 8)
            ViewUtils.setVisibility(galleryInfoLayout, 8)
        }
    }

    /**
     * Lookups with a plain cast throw if the view is absent or of another type; the as? and
     * nullable casts leave the field null instead. The two hashtag views are the first two
     * children of the hashtag row, the same ones bindHashtagLabel uses.
     */
    private fun bindViews() {
        if (!viewsBound) {
            viewsBound = true
            coverImage = commonLayoutInfo.containerView.findViewById(R.id.right_pic) as SSImageView
            videoTimeLayout = commonLayoutInfo.containerView.findViewById(R.id.right_video_time_layout)
            videoTimeText = commonLayoutInfo.containerView.findViewById(R.id.right_video_time_txt) as TextView
            centerCoverIcon = commonLayoutInfo.containerView.findViewById(R.id.center_cover_icon) as? ImageView
            uploadStatusView = commonLayoutInfo.containerView.findViewById(R.id.pgc_upload_status_layout) as MyPostProcessStatusView
            downloadStatusView = commonLayoutInfo.containerView.findViewById(R.id.pgc_download_status_layout) as MyDownloadProcessStatusView
            galleryInfoLayout = commonLayoutInfo.containerView.findViewById(R.id.right_gallery_info_layout)
            galleryInfo = commonLayoutInfo.containerView.findViewById(R.id.right_gallery_info) as TextView?
            feedInfoLayoutViewVenus = commonLayoutInfo.containerView.findViewById(R.id.right_image_info_layout) as FeedInfoLayoutViewVenus?
            hashtagLayout = commonLayoutInfo.containerView.findViewById(R.id.hashtag_name) as LinearLayout?
            firstHashtagView = hashtagLayout?.getChildAt(0) as? SSTextView
            secondHashtagView = hashtagLayout?.getChildAt(1) as? SSTextView
        }
    }

    /**
     * With a hashtag, the info layout moves below the cover, aligned to the parent's start, with
     * an 8dp gap. Without one, it goes back beside the cover, bottom-aligned and to its start.
     * Rules from the other arrangement are removed first because RelativeLayout keeps rules until
     * they are removed. Throws if the info layout's params are not RelativeLayout params.
     */
    private fun updateLayoutParams(hasHashTag: Boolean?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return
        }
        if (hasHashTag == null) {
            return
        }
        val layoutParams = feedInfoLayoutViewVenus.layoutParams as RelativeLayout.LayoutParams
        // The anchor is the wrapper when the adapter uses one, else the cover image itself.
        val alignTo = if (articleListAdapter.usesCoverWrapper()) {
            R.id.right_pic_wrapper
        } else {
            R.id.right_pic
        }

        if (hasHashTag) {
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM)
            layoutParams.removeRule(RelativeLayout.START_OF)
            layoutParams.removeRule(RelativeLayout.LEFT_OF)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.addRule(RelativeLayout.BELOW, alignTo)
            layoutParams.topMargin = ViewUtils.toPx(8).toInt()
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.removeRule(RelativeLayout.BELOW)
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, alignTo)
            // START_OF and LEFT_OF are set together, matching the paired removals in the other
            // branch.
            layoutParams.addRule(RelativeLayout.START_OF, alignTo)
            layoutParams.addRule(RelativeLayout.LEFT_OF, alignTo)
        }
        feedInfoLayoutViewVenus.layoutParams = layoutParams
    }

    /**
     * Called from init, so the padding from venus_cell_horizon_padding and the 3-line title cap
     * are in place before any bind.
     */
    private fun setupTextLayout() {
        horizontalPadding = mContext.resources.getDimensionPixelSize(R.dimen.venus_cell_horizon_padding)
        commonLayoutInfo?.staticTitle?.setMaxLines(3)
    }

    /**
     * A ViewStub removes itself from the hierarchy when inflated, so the null checks make sure
     * each stub is inflated only once. A second lookup would find no stub, and the plain ViewStub
     * cast on the first one would throw.
     */
    fun ensureActionInfoStub() {
        if (coverViews?.root == null) {
            val actionInfoLayoutStub = commonLayoutInfo.containerView.findViewById(R.id.feed_info_pgc_process_layout_stub) as ViewStub
            coverViews?.root = actionInfoLayoutStub.inflate()

            coverViews?.statusTip = coverViews?.root?.findViewById(R.id.pgc_status_tip) as TextView
            coverViews?.moreAction = coverViews?.root?.findViewById(R.id.pgc_more_action)
            coverViews?.rejectIcon = coverViews?.root?.findViewById(R.id.pgc_reject_icon) as SSImageView?
        }
        if (pgcStatusView == null) {
            val pgcStatusLayoutStub = commonLayoutInfo.containerView?.findViewById<View>(R.id.feed_info_pgc_process_layout_stub_below_img) as? ViewStub
            pgcStatusView = pgcStatusLayoutStub?.inflate()
            pgcStatusTip = pgcStatusView?.findViewById<View>(R.id.pgc_status_tip) as? TextView
            pgcMoreAction = pgcStatusView?.findViewById(R.id.pgc_more_action)
            pgcRejectIcon = pgcStatusView?.findViewById<SSImageView>(R.id.pgc_reject_icon)
            // The below-image status starts GONE; the bind states decide when it shows.
            pgcStatusView?.visibility = View.GONE
        }
    }

    /**
     * Loads the cover with the configured placeholder and with corner radii built from
     * FeedDisplayConfig.coverCornerRadius.
     */
    private fun bindCoverImage() {
        val coverImage = getCoverImageInfo()
        val round = FeedDisplayConfig.coverCornerRadius()
        this.coverImage?.placeholder(FeedDisplayConfig.coverPlaceholderRes())?.request(ImageRequest().cornerRadii(CornerRadiusProvider.getRadii(round, mContext)))?.let {
            ImageBinder.bindImage(it, coverImage)
        }
    }

    /**
     * Prefers the middle image, otherwise the first non-null entry of the image list; returns null
     * when neither exists.
     */
    private fun getCoverImageInfo(): ImageInfo? {
        item?.mMiddleImage?.let {
            return it
        }
        return item?.mImageInfoList?.firstOrNull { it != null }
    }

    /**
     * Only a real size change reapplies the line limit and font size to the title cached by
     * bindData, which is null before the first bind.
     */
    override fun onResize(event: ResizeEvent) {
        if (event.isSizeChanged()) {
            refreshMaxLines()
            applyTitleFontSize(titleTextView)
        }
    }

    /**
     * Font size 0 sets the limit to 3; any other size keeps the current value, which is 4 until
     * changed.
     */
    private fun refreshMaxLines() {
        val fontSize = AppData.inst().fontSize
        if (fontSize == 0) {
            maxLines = 3
        }
        titleTextView?.setMaxLines(maxLines)
    }

    /**
     * Ignores progress for other videos, matched by videoPreloadKey. Values 0 to 99 show the
     * progress view and a tip, e.g. 42 gives "Saving 42%". 100 hides the view and both tips, and
     * any other value changes nothing.
     */
    fun updateDownloadProgress(key: String, progress: Int) {
        if (!TextUtils.equals(key, item.videoPreloadKey)) {
            return
        }
        if (progress in 0..99) {
            ViewUtils.setVisibility(downloadStatusView, 0)
            downloadStatusView?.progress = progress
            val msg = "Saving $progress%"
            coverViews?.statusTip?.text = msg
            coverViews?.statusTip?.setTextColor(-13068304)
            pgcStatusTip?.text = msg
            pgcStatusTip?.setTextColor(-13068304)
        } else if (progress == 100) {
            ViewUtils.setVisibility(downloadStatusView, 4)
            ViewUtils.setVisibility(coverViews?.statusTip, 4)
            ViewUtils.setVisibility(pgcStatusTip, 4)
        }
    }

    /**
     * The cover image is the view reported as clickable; it is null until the first bindViews.
     */
    override fun getClickableView(): View? {
        return coverImage
    }
}
