/*
 * Shows an opinion article's images as a full-screen, swipeable pager with a bottom toolbar for
 * comment, digg, repin, repost, share and image saving. onCreate reads the intent extras, creates
 * the helpers and binds the views. It then observes the view model's detail data, and each
 * emission runs onItemChanged. onItemChanged refills the imageInfos and imageList lists that the
 * pager adapter holds by reference, then notifies the adapter. The article field is shared state:
 * loadArticle fills it from the cached article list, onItemChanged replaces it, and the toolbar
 * callbacks, downloads and EventBus subscribers read it. EventBus registration in onCreate is
 * undone in onDestroy, and onResume/onPause bracket stay-time reporting.
 */
package com.ss.android.application.app.opinions.imageviewer

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bytedance.i18n.business.opinions.service.FileActionListener
import com.bytedance.i18n.business.opinions.service.OpinionRepostLauncher
import com.bytedance.i18n.business.opinions.service.OpinionService
import com.bytedance.i18n.business.opinions.service.params.OpinionParams
import com.bytedance.i18n.locator.ServiceLocator
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ixigua.touchtileimageview.FixScrollJumpViewPager
import com.ss.android.application.action.FavorService
import com.ss.android.application.callback.ShareTracker
import com.ss.android.application.callback.TrackerProvider
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.event.DislikeClickEvent
import com.ss.android.application.app.opinions.detail.OpinionDetailViewModel
import com.ss.android.application.app.permission.AppPermissionUtils
import com.ss.android.application.app.spipe.SpipeService
import com.ss.android.application.app.statistic.V1Events
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.DiggBuryHelper
import com.ss.android.application.article.detail.FavorClickEvent
import com.ss.android.application.article.detail.DetailToolbarView
import com.ss.android.application.article.detail.newdetail.comment.CommentArguments
import com.ss.android.application.article.detail.newdetail.comment.CommentDialogFragment
import com.ss.android.application.article.detail.newdetail.comment.GroupCommentDataSource
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.liked.LikedArticleManager
import com.ss.android.application.article.opinion.utils.OpinionReporterProxy
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.application.commentbusiness.comment.CommentDataSource
import com.ss.android.article.master.id.R
import com.ss.android.common.util.BitmapFileWriter
import com.ss.android.common.util.ImageStorage
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.digg.DiggEvents
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.page.ArticleAbsActivity
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.EventV3
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.slideback.ImmersedStatusBarHelper
import com.ss.android.uilib.dialog.DownloadSuccessDialog
import com.ss.android.uilib.toast.ToastHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.DrawableUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.AppUrlUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Acts as the pager host, the fragment callback target (setOverlayAlpha), the toolbar click
 * receiver and the comment data provider for the comment dialog.
 */
class OpinionImageViewerActivity : ArticleAbsActivity(), View.OnClickListener, OpinionImageViewerActivityCallback,
    DetailToolbarView.ClickCallback, CommentDataSource.CommentProvider {

    private lateinit var viewModel: OpinionDetailViewModel
    private lateinit var rootView: ViewGroup
    private lateinit var statusBarHelper: ImmersedStatusBarHelper
    private lateinit var shareHelper: ArticleShareHelper
    private lateinit var diggBuryHelper: DiggBuryHelper
    private lateinit var actionHelper: ShareTracker
    private lateinit var viewPager: CatchExceptionViewPager
    private lateinit var headerView: ViewGroup
    private lateinit var bottomView: ViewGroup
    private lateinit var indexTipsView: SSTextView
    private lateinit var toolBar: DetailToolbarView

    private lateinit var headMoreView: SSImageView
    private lateinit var downloadView: SSImageView
    private lateinit var closeView: SSImageView

    /**
     * Drives branching: "article_detail" selects the detail gallery fields, and both
     * "article_detail" and "opinion_detail" make the toolbar's back action return to the caller
     * instead of opening comments or repost.
     */
    private var enterFrom: String? = ""
    /**
     * Thumbnails and full images. Both lists are passed to the adapter by reference, so they must
     * only be mutated in place with clear/addAll; assigning new lists would leave the adapter
     * showing stale data.
     */
    private val imageInfos = mutableListOf<Any>()
    private val imageList = mutableListOf<Any>()
    private var commentCount = 0

    /**
     * Makes notifyImagesReady post its OpinionParams event at most once per activity instance.
     */
    private var eventSent = false
    private var dialog: DownloadSuccessDialog? = null
    /**
     * Zero-based pager index, seeded from the "position" extra and updated on every page
     * selection.
     */
    private var currentPosition = 0
    private var groupId = 0L
    private var fromArticleDetail = false
    /**
     * Keeps startFadeIn from replaying when the view model emits more than once.
     */
    private var animationStarted = false
    /**
     * Timestamp from the last onResume; reportStayTime subtracts it, and onPause resets it to 0.
     */
    private var resumeTime = 0L
    private var firstResume = true
    private var article: Article? = null
    /**
     * Lazily built wrapper used by the repost flow, reused on later clicks so AppData is only
     * written once.
     */
    private var repostArticle: ArticleItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before bindViews, because the adapter is constructed with currentPosition.
        readIntentExtras()

        actionHelper = ServiceLocator.get(TrackerProvider::class.java).create(this)
        diggBuryHelper = DiggBuryHelper(this)
        shareHelper = ArticleShareHelper(this, statisticHelper, 200)

        // Must precede setContentView: setContentView triggers onContentChanged, which calls
        // statusBarHelper.refresh(), and the lateinit field would throw if it were still unset.
        setupSlideBack()
        setContentView(R.layout.opinion_image_viewer_activity)
        bindViews()
        // Runs after bindViews because onItemChanged writes to the pager, index text and toolbar.
        observeViewModel()
        rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.B0_test))
        // Starts fully opaque; startFadeIn later drives the alpha from 0 back up to 1 once data
        // arrives.
        setOverlayAlpha(1.0f)
        // The isRegistered guard avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Fills article only when it is still null. It reads the cached list stored under the
     * "list_type" and "article_list_data_key" extras, takes the item at the list's own index, and
     * prefers its reposted original. getOrNull keeps an out-of-range index from throwing.
     */
    private fun loadArticle() {
        if (article == null) {
            val listType = intent.getIntExtra("list_type", 0)
            val dataKey = intent.getStringExtra("article_list_data_key") ?: ""
            val cardParams = AppData.inst().getArticleList<ArticleCardParams>(listType, dataKey)
            cardParams?.itemList?.getOrNull(cardParams.index)?.article?.let {
                article = it.mRepostArticle ?: it
            }
        }
    }

    private fun readIntentExtras() {
        groupId = intent.getLongExtra("group_id", 0)
        currentPosition = intent.getIntExtra("position", 0)
        enterFrom = intent.getStringExtra("enter_from")
        // TextUtils.equals tolerates a null enterFrom, which yields false.
        fromArticleDetail = TextUtils.equals(enterFrom, "article_detail")
        loadArticle()
    }

    private fun setupSlideBack() {
        val options = ImmersedStatusBarHelper.Config()
            .setImmersed(true)
            .setFullScreen(true)
            .setLightStatusBar(false)
            .setFitSystemWindow(false)
            .setTransparentStatusBar(true)
        statusBarHelper = ImmersedStatusBarHelper(this, options)
        statusBarHelper.setup()
        statusBarHelper.setStatusBarColor(R.color.transparent)
    }


    private fun bindViews() {
        rootView = findViewById<View>(R.id.root_view) as ViewGroup
        toolBar = findViewById<View>(R.id.opinion_image_viewer_tool_bar) as DetailToolbarView
        headMoreView = findViewById<View>(R.id.opinion_image_detail_head_more) as SSImageView
        downloadView = findViewById<View>(R.id.opinion_image_detail_download) as SSImageView
        closeView = findViewById<View>(R.id.opinion_image_detail_close) as SSImageView
        viewPager = findViewById<View>(R.id.view_pager) as CatchExceptionViewPager
        indexTipsView = findViewById<View>(R.id.opinion_image_index_tips) as SSTextView
        headerView = findViewById<View>(R.id.opinion_image_detail_header) as ViewGroup
        bottomView = findViewById<View>(R.id.opinion_image_detail_bottom) as ViewGroup

        // The adapter starts with empty lists; onItemChanged fills them and calls
        // notifyDataSetChanged.
        viewPager.adapter =
            OpinionImageViewerAdapter(
                supportFragmentManager,
                imageInfos,
                imageList,
                currentPosition
            )
        viewPager.addOnPageChangeListener(object : FixScrollJumpViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            // Keeps the "n/total" label and the download icon in step with the visible page; the
            // icon reflects whether this particular image URL is already stored.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                indexTipsView.text = formatIndexText(position)
                updateDownloadIconFor(imageList.getOrNull(currentPosition) as? ImageInfo)
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })
        toolBar.setStyle(1)
        toolBar.setDividerVisible(false)
        toolBar.setClickCallback(this)
        toolBar.isClickable = true

        headMoreView.setOnClickListener(this)
        closeView.setOnClickListener(this)
        downloadView.setOnClickListener(this)
    }

    /**
     * Uses the same list type and key as loadArticle, so the view model and the intent-based
     * fallback resolve the same article list.
     */
    private fun observeViewModel() {
        val type = intent.getIntExtra("list_type", 0)
        val dataKey = intent.getStringExtra("article_list_data_key") ?: ""

        viewModel = ViewModelProviders.of(this).get(OpinionDetailViewModel::class.java)
        viewModel.loadArticleList(type, dataKey)
        viewModel.getDetailData()?.observe(this, Observer { item ->
            onItemChanged(item)
        })
    }

    /**
     * Rebuilds the gallery for each emitted item and rebinds every helper to the newest article.
     */
    private fun onItemChanged(item: ArticleItem?) {

        // Computed before the null check; a null item returns without touching any state.
        val newArticle = item?.article?.let {
            it.mRepostArticle ?: it
        }
        if (item == null) return
        article = newArticle

        newArticle?.let {
            if (fromArticleDetail) {
                // Thumbnails are replaced only when the source list is non-null, while imageList
                // is always cleared, so a null thumbnail list keeps the previous thumbnails.
                it.mArticleDetail?.mThumbnailImages?.let { list ->
                    imageInfos.clear()
                    imageInfos.addAll(list)
                }
                imageList.clear()
                it.mArticleDetail?.mGalleryItems?.forEach { el ->
                    imageList.add(el.mImageInfo)
                }
            } else {
                it.mImageInfoList?.let { list ->
                    imageInfos.clear()
                    imageInfos.addAll(list)
                }
                imageList.clear()
                // Gallery entries whose toImageInfo returns null are skipped, which can make
                // imageList shorter than the thumbnails.
                it.mGallery?.forEach { el ->
                    el.toImageInfo()?.let { info ->
                        imageList.add(info)
                    }
                }
            }
            // Reconciles the two lists. For example, with 3 originals and 5 thumbnails, imageList
            // is replaced by the 5 thumbnails so every page has an image. With more originals than
            // thumbnails, imageList is kept as is. Any mismatch is still reported as a warning.
            val originSize = imageList.size
            val thumbnailSize = imageInfos.size
            if (originSize != thumbnailSize) {
                if (originSize < thumbnailSize) {
                    imageList.clear()
                    imageList.addAll(imageInfos)
                }
                StatisticReporter.reportWarning(
                    RuntimeException(
                        "Unexpected gallery field from api, originSize=$originSize thumbnailSoize=$thumbnailSize groupId=${it.mGroupId}"
                    )
                )
            }
            // Uses the reconciled size; position 0 with 5 images shows "1/5".
            indexTipsView.text = formatIndexText(currentPosition)
            viewPager.setCurrentItem(currentPosition)
            startFadeIn()
            // Must follow the list mutations above, or the pager keeps rendering the old page
            // count.
            viewPager.adapter!!.notifyDataSetChanged()
            // An article-level saved or downloaded flag overrides the per-image check.
            if (it.isImagesDownloaded() || it.isImagesSaved()) {
                updateDownloadIcon(true)
            } else {
                updateDownloadIconFor(imageList.getOrNull(currentPosition) as? ImageInfo)
            }
        }

        // These bindings run even when the item carries no article, passing null to each helper.
        EventParamUtils.fillItemParams(statisticHelper, newArticle)
        shareHelper.setLogExtra(item.logExtra)
        shareHelper.setArticle(newArticle)
        diggBuryHelper.setActionHelper(actionHelper)
        diggBuryHelper.setArticle(newArticle)
        toolBar.bindArticle(newArticle)

        // Baseline that onCommentListCountUpdatedEvent adds relative deltas to.
        commentCount = newArticle?.mCommentCount ?: 0
    }


    private fun updateDownloadIconFor(info: ImageInfo?) {
        val url = info?.mImageInfoUrl
        updateDownloadIcon(ImageStorage.isImageSaved(url))
    }

    /**
     * Invoked when setContentView installs the layout, so the immersive settings are reapplied to
     * the new content.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        statusBarHelper.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The fragment class holds the listener statically, so it is cleared here; any
            // exception is printed rather than allowed to interrupt teardown.
            OpinionImageViewerFragment.setImageViewListener(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Converts the zero-based index to one-based text; index 2 of 4 images gives "3/4".
     */
    private fun formatIndexText(index: Int) = "${index + 1}/${imageList.size}"

    /**
     * Maps the fraction 0..1 linearly to background alpha 0..255 (0.5 gives 127). The header and
     * bottom bars use the steeper curve from computeAlphaFraction.
     */
    override fun setOverlayAlpha(fraction: Float) {
        val alpha = (255 * fraction).toInt()

        rootView.background?.alpha = alpha
        headerView.alpha = computeAlphaFraction(fraction)
        bottomView.alpha = computeAlphaFraction(fraction)
    }

    /**
     * Computes 2.5·f − 0.75 clamped to [0, 1]. With f = 0.3 the result is 0, with f = 0.5 it is
     * 0.5, and with f = 0.7 or more it is 1. The bars therefore stay hidden until the overlay is
     * 30% opaque and are fully shown from 70%.
     */
    private fun computeAlphaFraction(fraction: Float): Float {
        val interpolation = fraction * 2.5F - 0.75F
        return if (interpolation < 0) 0F else if (interpolation > 1) 1F else interpolation
    }

    /**
     * True only when the article is a "Gallery" class article with a non-null gallery list.
     */
    private fun isGalleryArticle(): Boolean {
        return article != null && article?.mArticleClass == "Gallery" && article?.mGallery != null
    }

    /**
     * Non-gallery articles get the button hidden. Otherwise, done shows the downloaded drawable
     * and not-done shows the download vector tinted white.
     */
    private fun updateDownloadIcon(done: Boolean) {
        if (context == null) {
            return
        }
        if (!isGalleryArticle()) {
            downloadView.run { ViewUtils.setVisibility(this, View.GONE) }
        } else if (!done) {
            downloadView.setImageDrawable(
                DrawableUtils.tint(
                    context,
                    R.drawable.vector_download,
                    ContextCompat.getColor(context!!, R.color.white)
                )
            )
        } else {
            downloadView.setImageResource(R.drawable.vector_downloaded)
        }
    }

    // Marks the article and posts the event only once every image has been saved
    private fun notifyImagesReady() {
        // Skips the check once the article is already flagged as saved or downloaded.
        if (article != null && !(article!!.isImagesSaved() || article!!.isImagesDownloaded())) {
            for (image in imageList) {
                // A single unsaved image ends the method early, leaving the article unflagged.
                if (!ImageStorage.isImageSaved((image as? ImageInfo)?.mImageInfoUrl)) {
                    return
                }
            }
            article!!.setImageSaveStatus(2)
            // The post is guarded by eventSent, so repeated completions do not re-post.
            if (!eventSent) {
                EventBus.getDefault().post(
                    OpinionParams(
                        article?.groupIdForEvent(),
                        article?.itemIdForEvent(),
                        OpinionImageViewerActivity::class.java.simpleName
                    )
                )
            }
            eventSent = true
        }
    }

    /**
     * Sets repost-tracking values on eventParamHelper, then opens the comment dialog for the view
     * model's current article, preferring its reposted original.
     */
    override fun openCommentDialog() {
        eventParamHelper.putValue("publish_post_icon_click_event_click_by", "comment_area_repost")
        eventParamHelper.putValue("publish_post_icon_click_event_content_type", "comment_repost")

        val commentFragment = CommentDialogFragment()
        commentFragment.arguments = CommentArguments.build(
            null, viewModel.getDetailData()?.value?.article?.let {
                it.mRepostArticle ?: it
            }
        )
        commentFragment.show(supportFragmentManager, "")
    }

    private fun isFromDetailPage(): Boolean {
        return enterFrom == "opinion_detail" || enterFrom == "article_detail"
    }


    /**
     * From a detail page, this finishes with "is_to_view_comment" so the caller can show comments.
     * Otherwise, an article with zero comments opens the comment dialog, and one with comments
     * opens the repost screen.
     */
    override fun onBackClicked() {
        if (isFromDetailPage()) {
            val intent = Intent().also {
                it.putExtra("is_to_view_comment", true)
            }
            setResult(RESULT_OK, intent)
            this.finish()
        } else {
            viewModel.getDetailData()?.value?.let { opnItem ->
                if (article == null) {
                    StatisticReporter.reportException(RuntimeException("Unexpected Null Reposted Article!"))
                    return
                }

                if (article!!.mCommentCount == 0) {
                    openCommentDialog()
                } else {
                    // Falls back to list type 1 when the view model has no list style.
                    val listType = viewModel.getListStyleData().value ?: 1
                    // Wraps the article in a one-item list at index 0 and stores it in AppData
                    // under the article's item key, so the repost screen can find it. This happens
                    // only on the first click.
                    if (repostArticle == null) {
                        val newItem =
                            ArticleItem(
                                opnItem.category,
                                opnItem.cellType,
                                article?.mBehotTime ?: 0,
                                (article)
                            )
                        repostArticle = newItem
                        val cardParams = ArticleCardParams().also {
                            it.index = 0
                            it.itemList = listOf(newItem)
                        }
                        AppData.inst().putArticleList(
                            cardParams,
                            listType,
                            article?.itemKey() ?: ""
                        )
                    }
                    OpinionRepostLauncher.openRepost(
                        this, repostArticle!!,
                        statisticHelper
                            ?: EventParamHelper("OpinionBodyRepostDoubleImageView"),
                        true, listType, null, null
                    )
                }
            }
        }
    }

    /**
     * Toggles the favor state, then updates the count, the favor service and the v1/v3 analytics.
     * The eventType distinguishes favor from unfavor for the action helper.
     */
    override fun onRepinClicked(viewSection: String) {
        article?.let { article ->
            article.mUserRepin = !article.mUserRepin
            EventBus.getDefault()
                .post(FavorClickEvent(article.mItemId, article.mUserRepin))
            val eventType: Int
            if (article.mUserRepin) {
                ToastUtils.showWithIcon(
                    DrawableUtils.tint(
                        BaseApplication.getInstance(),
                        R.drawable.vector_doneicon_popup_textp,
                        -0x1
                    ),
                    R.string.action_forall_saved,
                    0
                )
                article.mRepinCount++
                eventType = 4
                ServiceLocator.get(FavorService::class.java).onFavorChanged(true, article)

                // v1事件
                (V1Events.FavorEvent()).also {
                    it.mViewSection = viewSection
                }.let { v1 ->
                    EventTracker.send(
                        BaseApplication.getInstance(),
                        v1.toV3(
                            EventParamHelper(
                                statisticHelper,
                                this@OpinionImageViewerActivity.javaClass.name
                            ).also { dataHelper ->
                                dataHelper.putValue("favor_position", viewSection)
                            })
                    )
                }
            } else {
                article.mRepinCount--
                val count = article.mRepinCount
                // Unfavoring clamps the repin count at 0, so an article already at 0 stays at 0.
                if (count < 0) {
                    article.mRepinCount = 0
                }
                eventType = 5
                ServiceLocator.get(FavorService::class.java).onFavorChanged(false, article)

                // v1事件
                (V1Events.UnfavorEvent()).also {
                    it.mViewSection = viewSection
                }.let { v1 ->
                    EventTracker.send(
                        BaseApplication.getInstance(), v1.toV3(
                            EventParamHelper(
                                statisticHelper,
                                this@OpinionImageViewerActivity.javaClass.name
                            ).also { dataHelper ->
                                dataHelper.putValue("favor_position", viewSection)
                            })
                    )
                }
            }
            AppData.inst().setLastFavorTime(System.currentTimeMillis())
            val repinAuthors =
                ServiceLocator.get(SpipeService::class.java).accountList()
            // Only a favor is pushed to the account platforms; an empty account list is passed as
            // null.
            when {
                article.mUserRepin -> actionHelper.sendActionToPlatforms(
                    eventType,
                    article,
                    if (repinAuthors.isNullOrEmpty()) null else repinAuthors
                )
                else -> actionHelper.sendAction(eventType, article)
            }
        }
    }

    /**
     * diggArticle runs only when handleDigg returns true; any exception is reported rather than
     * rethrown.
     */
    override fun onDiggClicked() {
        try {
            if (diggBuryHelper.handleDigg(true, false)) {
                diggArticle()
            }
        } catch (e: Exception) {
            StatisticReporter.reportException(e)
        }
    }

    override fun onRepostClicked() {
        // Any other enterFrom value leaves "publish_post_icon_click_event_click_by" as previously
        // set.
        when (enterFrom) {
            "opinion_detail" -> statisticHelper.putValue(
                "publish_post_icon_click_event_click_by",
                "detail_repost"
            )
            "opinion_feed" -> statisticHelper.putValue(
                "publish_post_icon_click_event_click_by",
                "channel_repost"
            )
        }
        statisticHelper.putValue(
            "publish_post_icon_click_event_content_type",
            "repost"
        )
        article?.let { shareHelper.repost(it, EventV3.SharePositionV1.DETAIL_PAGE_REPOST, 3) }
    }

    override fun onShareClicked(position: Int) {
        article?.let {
            shareHelper.share(
                it,
                position,
                EventV3.SharePositionV1.DETAIL_PAGE_TOOLBAR
            )
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.opinion_image_detail_close -> {
                onBackPressed()
            }
            R.id.opinion_image_detail_head_more -> {
                shareArticle(EventV3.SharePositionV1.DETAIL_PAGE_TITLEBAR)
            }
            // Reports the save attempt first, then a "fail" result immediately when offline,
            // without asking for permission.
            R.id.opinion_image_detail_download -> {
                OpinionReporterProxy.report(article, "rt_save", null, statisticHelper, null)
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(getString(R.string.no_network), 0)
                    // did not check permission
                    OpinionReporterProxy.report(
                        article, "rt_save_result",
                        "fail", statisticHelper, null
                    )
                } else {
                    AppPermissionUtils.requestPermissions(
                        this,
                        object : PermissionCallback {
                            override fun onGranted() {
                                // Marks the icon as downloaded before the save finishes; cancel()
                                // reverts it only if the same image is still on screen.
                                updateDownloadIcon(true)
                                downloadCurrentImage()
                            }

                            override fun onDenied(permissions: List<String>) {
                                ToastHelper.makeText(
                                    context,
                                    getString(R.string.storage_permission_missing),
                                    0
                                ).show()
                                OpinionReporterProxy.report(
                                    article,
                                    "rt_save_result",
                                    "cancel",
                                    statisticHelper,
                                    null
                                )
                            }
                        },
                        intArrayOf(5)
                    )
                }
            }
        }
    }

    /**
     * Saves the image on the current page. It returns silently when that page has no ImageInfo or
     * URL, and does nothing if no OpinionService is registered.
     */
    private fun downloadCurrentImage() {
        val currentPicture =
            imageList.getOrNull(currentPosition) as? ImageInfo ?: return
        val url = currentPicture.mImageInfoUrl ?: return

        // The owner name comes from the subscribe item, falling back to the article source and
        // then to an empty string.
        val owner = this.article?.let {
            var subscribeOwner = it.mSubscribeItem?.name
            if (it.mSubscribeItem == null || subscribeOwner == null) {
                subscribeOwner = it.mSource
            }
            subscribeOwner
        } ?: ""

        // The avatar comes from the subscribe item, falling back to the author avatar URL, and may
        // remain null.
        val avatarUrl = this.article?.let {
            var subscribeAvatar = it.mSubscribeItem?.avatarUrl
            if (it.mSubscribeItem == null || subscribeAvatar == null) {
                subscribeAvatar = it.mAuthorAvatar?.mImageInfoUrl
            }
            subscribeAvatar
        }

        val title = this.article?.mTitle ?: ""

        ServiceLocator.getOrNull(OpinionService::class.java)?.run {
            downloadImage(this@OpinionImageViewerActivity, owner, title, avatarUrl, url, this@OpinionImageViewerActivity.article?.enableWatermark ?: false, object : FileActionListener {
                override fun notifyFileSaved(result: File) {
                    OpinionReporterProxy.report(article, "rt_save_result", "success", statisticHelper, null)
                    // Passes the saved file's absolute path to AppUrlUtils.scanFile after
                    // reporting success.
                    AppUrlUtils.scanFile(this@OpinionImageViewerActivity, result.absolutePath)
                }

                override fun cancel() {
                    OpinionReporterProxy.report(article, "rt_save_result", "fail", statisticHelper, null)
                    val focusedViewImageInfo = imageList.getOrNull(currentPosition) as? ImageInfo
                    // Compares URLs because the user may have swiped to another page while the
                    // save was running.
                    if (url == focusedViewImageInfo?.mImageInfoUrl) {
                        updateDownloadIcon(false)
                    }
                }

                // Shows the success dialog on whatever activity is on top, provided it is a
                // FragmentActivity that is not finishing. The dialog gets the file when
                // BitmapFileWriter is enabled and the URL otherwise. The method then checks
                // whether every image is now saved.
                override fun notifyFileDeleted(result: File) {
                    val activity = AppData.inst().topActivity()
                    val fragmentActivity = activity as? FragmentActivity
                    if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                        // Kept in a field so onPause can dismiss it.
                        dialog = DownloadSuccessDialog().also {
                            if (BitmapFileWriter.isEnabled()) {
                                it.imageFile = result
                            } else {
                                it.imageUrl = url
                            }
                            it.autoDismiss = false
                            it.show(
                                fragmentActivity.supportFragmentManager,
                                OpinionImageViewerActivity::class.java.name
                            )
                        }
                    }
                    notifyImagesReady()
                }
            })
        }
    }


    private fun shareArticle(o: DetailActionParam) {
        article?.let { shareHelper.showShareDialog(it, o) }
    }

    /**
     * Calls loadArticle first so the comment dialog works even before the view model emits.
     * Without an article, it reports the problem and falls back to group id 0.
     */
    override val dataSource: CommentDataSource get() {
        loadArticle()
        return if (article != null) {
            GroupCommentDataSource(article!!.mGroupId)
        } else {
            ErrorReporter.report(Exception("Unexpected Null Article!"))
            return GroupCommentDataSource(0)
        }
    }

    /**
     * Records "like_by" and "action_position", updates LikedArticleManager, and sends either
     * DiggEvent or UndiggEvent depending on mUserDigg.
     */
    private fun diggArticle() {
        article?.apply {
            statisticHelper.putValue("like_by", "click_button")
            statisticHelper.putValue("action_position", "tool_bar")
            LikedArticleManager.update(mUserDigg, this)

            if (mUserDigg) {
                EventTracker.send(
                    BaseApplication.getInstance(),
                    V1Events.DiggEvent().toV3(statisticHelper)
                )
            } else {
                EventTracker.send(
                    BaseApplication.getInstance(),
                    V1Events.UndiggEvent().toV3(statisticHelper)
                )
            }
            // Posted sticky, so subscribers that register later still receive the latest digg and
            // bury counts for this group.
            EventBus.getDefault().postSticky(
                DiggEvents.DiggUpdateEvent(
                    mGroupId, mItemId,
                    mUserDigg, mDiggCount, mUserBury, mBuryCount,
                    OpinionImageViewerActivity::class.java.simpleName
                )
            )
        }
    }

    /**
     * Animates 0→255 over 200 ms, and each frame is divided by 255. For example, 128 gives about
     * 0.502, which makes the bars about 0.505 opaque.
     */
    private fun startFadeIn() {
        if (animationStarted) return
        animationStarted = true
        ValueAnimator.ofInt(0, 255).apply {
            duration = 200L
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                setOverlayAlpha(progress.toFloat() / 255)
            }
            start()
        }
    }

    /**
     * Ignores events for other groups. A negative count means the event carries only a delta, so
     * the count is rebuilt from the local baseline: commentCount 4 with delta 1 gives 5. The
     * result is written back into the view model's article.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCountUpdatedEvent(event: CommentCountEvents?) {
        val same = (article?.mGroupId == event?.groupId())
        if (event != null && same) {
            if (event.count() < 0) {
                event.updateCount(commentCount + event.delta())
            }
            commentCount = event.count()
            viewModel.getDetailData()?.value?.article?.apply {
                mCommentCount = this@OpinionImageViewerActivity.commentCount
                viewModel.setArticle(this)
            }
        }
    }

    /**
     * Closes the viewer when the disliked article has the same item key as the one being shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideArticle(event: DislikeClickEvent) {
        val feedback = event.article
        if (feedback.itemKey() == viewModel.getDetailData()?.value?.article?.itemKey()) {
            super.finish()
        }
    }

    /**
     * Computes the time since the last resume in seconds, clamping negatives to 0; 2500 ms is
     * reported as 2.5.
     */
    private fun reportStayTime() {
        val page_stay_time = System.currentTimeMillis() - resumeTime
        val event = V1Events.StayPageEvent()
            .also { it.mStayTime = (if (page_stay_time < 0) 0L else page_stay_time) / 1000.0 }
        EventTracker.send(BaseApplication.getInstance(), event.withParams(this@OpinionImageViewerActivity.statisticHelper))
    }

    private fun reportEnter() {
        EventTracker.post(
            V1Events.EnterPageEvent(statisticHelper)
                .toV3(this.statisticHelper)
        )
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        // The enter event is sent only on the first resume; stay time is reported on every pause.
        if (firstResume) {
            reportEnter()
            firstResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        reportStayTime()
        resumeTime = 0L
        // Dismisses the success dialog only if it is currently added, so it does not linger over a
        // paused activity.
        if (dialog?.isAdded == true) {
            dialog?.dismiss()
        }
    }

    /**
     * If any OpinionImageViewerFragment is attached, each one is told to closeImage, RESULT_OK is
     * set, and the default back handling is skipped. Otherwise the normal back action runs.
     */
    override fun onBackPressed() {
        var performed = false
        supportFragmentManager.fragments?.forEach {
            (it as? OpinionImageViewerFragment)?.run {
                closeImage()
                setResult(RESULT_OK, Intent())
                performed = true
            }
        }
        if (!performed) {
            super.onBackPressed()
            setResult(RESULT_OK, Intent())
        }
    }
}
