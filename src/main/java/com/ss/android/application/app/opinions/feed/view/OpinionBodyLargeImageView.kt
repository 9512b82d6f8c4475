/*
 * Shows an opinion post's collapsible title above a large cover image for its root article, which
 * is the reposted article when there is one and otherwise the post's own article. Both bind
 * overloads store the item and a LargeImageLayout, bind the title, then set up the cover either
 * through bindRepostCell or through bindRepostVideo. bindRepostImage sizes and loads the cover
 * from the screen size and padding cached in bindViews, so bindViews must run before any bind.
 * Taps come back to onClick. A tap on the cover opens the photo viewer, and a tap on the download
 * icon checks network and permission, may ask for confirmation, then downloads the video.
 */
package com.ss.android.application.app.opinions.feed.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.bytedance.i18n.business.video.facade.service.layout.VideoLayoutService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerFragment
import com.ss.android.application.app.opinions.presenter.OpinionDetailPresenter
import com.ss.android.application.app.permission.AppPermissionUtils
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.isKOLVideo
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.feed.holder.FeedImageDefaults
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper
import com.ss.android.application.article.feed.layout.LargeImageLayout
import com.ss.android.application.article.opinion.utils.OpinionReporterProxy
import com.ss.android.application.article.view.ArticleClickListener
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.article.master.id.R
import com.ss.android.buzz.ActivityUtils
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.v3.StatisticsEventV3
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.EventParamUtils
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.topbuzz.common.ui.corner.ImageSizeProvider
import com.ss.android.uilib.dialog.ConfirmDialogFragment
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.ErrorReporter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class OpinionBodyLargeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsOpinionBodyView(context, attrs, defStyleAttr), View.OnClickListener {
  /**
   * bindRepostTitle casts this view to OpinionAutoCollapseTextView, so the layout must supply that
   * type under this id.
   */
  override lateinit var mTitle: View
  protected lateinit var mLargeImageLayoutStub: OpinionLargeImageView
  /**
   * These three values stay zero until bindViews fills them. With zero width the cover height
   * works out to 0.
   */
  private var horizontalPadding: Int = 0
  private var screenWidth: Int = 0
  private var screenHeight: Int = 0

  /**
   * This is the last non-null item passed to a bind call. onClick reads it for the photo viewer
   * and for downloads.
   */
  private var cellRef: ArticleItem? = null

  override fun getLayoutId() = R.layout.opinion_content_body_layout_large_image

  override fun bindViews() {
    super.bindViews()
    mTitle = findViewById(R.id.opinion_large_image_kol_title)
    mLargeImageLayoutStub = findViewById(R.id.opinion_large_image_layout_stub)

    // The cover is laid out as the screen width minus padding on both sides, and its height is
    // capped at the screen height.
    screenWidth = ViewUtils.getScreenWidth(context)
    screenHeight = ViewUtils.getScreenHeight(context)

    horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.venus_cell_horizon_padding)
    mRepostedRootAuthorSourceName = findViewById(R.id.opinion_repost_source_name)
    mRepostedRootAuthorSourceAvatar = findViewById(R.id.opinion_repost_source_avatar)
    mRepostedRootAuthorGroup = findViewById(R.id.opinion_repost_source_group)
  }

  private fun bindRepostTitle(cellRef: ArticleItem) {
    // The root-article rule is used here and in every later step: the repost article first, then
    // the post's own article. If both are missing, nothing is bound.
    val currentArticle = cellRef.article?.mRepostArticle
        ?: cellRef.article
        ?: return

    (mTitle as OpinionAutoCollapseTextView).let {
      OpinionDetailPresenter.bindTitle(it, currentArticle, mIsContentExpandable,
          enableTextSelection())
    }

    bindVenusRepostedRootAuthor(currentArticle)
  }

  private fun bindWithDefaultLayout(cellRef: ArticleItem) {
    bindRepostCell(cellRef, LargeImageLayout(), null)
  }

  override fun bind(
    cellRef: ArticleItem?,
    largeImageLayout: LargeImageLayout?,
    listType: Int,
    clickListener: ArticleClickListener?
  ) {
    super.bind(cellRef, largeImageLayout, listType, clickListener)

    // super.bind has already run with the null item. This view reports the null and leaves its
    // earlier state as it was.
    if (cellRef == null) {
      StatisticReporter.reportException(Throwable("Unexpected Null Value!"))
      return
    }

    this.cellRef = cellRef

    mListType = listType
    // A missing layout is replaced by a fresh LargeImageLayout, and bindRepostCell then stores it
    // again.
    mLargeImageLayoutVal = largeImageLayout ?: LargeImageLayout()

    // bind repost title
    bindRepostTitle(cellRef)
    // bind repost cell
    bindRepostCell(cellRef, mLargeImageLayoutVal, clickListener)
  }

  /**
   * This overload has no click listener. It binds the title, then chooses the cover path by the
   * root article's list style.
   */
  override fun bind(cellRef: ArticleItem?, largeImageLayout: LargeImageLayout?, listType: Int, position: Int) {
    super.bind(cellRef, largeImageLayout, listType, position)

    if (cellRef == null) {
      StatisticReporter.reportException(Throwable("Unexpected Null Value!"))
      return
    }

    this.cellRef = cellRef

    mListType = listType
    mLargeImageLayoutVal = largeImageLayout ?: LargeImageLayout()

    // bind repost title
    bindRepostTitle(cellRef)

    val rootArticle = cellRef.article?.mRepostArticle ?: cellRef.article
    rootArticle?.let {
      // repost video
      when (it.mListStyle) {
        // List style 48 goes through bindRepostCell with a new LargeImageLayout and a null
        // listener, which also replaces mLargeImageLayoutVal. Every other style takes the video
        // path, and that path needs mLargeImageLayoutVal, which was just set above.
        48 -> bindWithDefaultLayout(cellRef)
        else -> bindRepostVideo(mLargeImageLayoutVal!!, cellRef)
      }
    }
  }

  /**
   * bind repost cell which holds the reposted root article
   */
  protected fun bindRepostCell(
    cellRef: ArticleItem,
    largeImageLayout: LargeImageLayout?,
    clickListener: ArticleClickListener?
  ) {

    val rootArticle = cellRef.article?.mRepostArticle ?: cellRef.article ?: return
    val imageLayout = largeImageLayout ?: LargeImageLayout()
    this.mLargeImageLayoutVal = imageLayout

    // Each bind generates a new id for the fragment container and stores the same id as the stub's
    // tag, so the two always match.
    val viewId = ViewUtils.generateViewId()
    mLargeImageLayoutStub.tag = viewId
    mLargeImageLayoutStub.fragment_container.id = viewId
    mLargeImageLayoutStub.bindLargeImageLayout(imageLayout)
    imageLayout.bindArticle(rootArticle)
    bindRepostImage(rootArticle, imageLayout)
    when {
      // The branch order matters. A video is handled here even if its list style is 48, and only
      // non-video articles reach the style check below.
      rootArticle.isVideo() -> {
        val currentItem =
          if (isRepostStyle()) {
            // In repost style, the clickable item wraps the root article. It keeps this cell's
            // category but uses the root article's behot time.
            ArticleItem(cellRef.category, cellRef.subCategory, rootArticle.mBehotTime, rootArticle)
          } else {
            cellRef
          }
        // When the video is clickable, the cover gets the caller's listener, which may be null,
        // and the listener is attached to the cover. Otherwise the cover stops taking clicks.
        if (FeedHolderHelper.isVideoClickable(rootArticle, currentItem)) {
          mLargeImageLayoutStub.large_image.isClickable = true
          mLargeImageLayoutStub.large_image.setOnClickListener(clickListener)
          clickListener?.attachView(mLargeImageLayoutStub.large_image)
          if (isRepostStyle()) {
            // In repost style, the wrapper item is stored on the cover so the click handler can
            // find which reposted cell was tapped.
            mLargeImageLayoutStub.large_image.setTag(
                R.id.clicked_reposted_cell,
                currentItem
            )
          }
        } else {
          mLargeImageLayoutStub.large_image.setOnClickListener(null)
          mLargeImageLayoutStub.large_image.isClickable = false
        }
        ServiceLocator.getService(VideoCommonService::class.java)
            .getVideoPreloadHelper().preload(context, rootArticle, null)
        // Only KOL videos whose article class is exactly "Video" show the icon. This call runs
        // after bindRepostImage, so it overrides the coarser is-video visibility set there.
        val showDownloadIcon =
          rootArticle.isKOLVideo() && rootArticle.mArticleClass == "Video"
        updateVideoCoverDownloadIcon(showDownloadIcon, rootArticle.isVideoDownloaded())
      }
      rootArticle.mListStyle == 48 -> {
        // Image posts send cover taps to this view's onClick, which opens the photo viewer.
        mLargeImageLayoutStub.large_image.setOnClickListener(this)
      }
      else -> StatisticReporter.reportError(Throwable("Not Supported listType=${rootArticle.mListStyle}"))
    }
  }

  /**
   * The listener is cleared first so that the hidden and saved states never keep one from an
   * earlier bind. Only the enabled "save" state routes taps to onClick.
   */
  private fun updateVideoCoverDownloadIcon(visible: Boolean, isDownloaded: Boolean) {
    mLargeImageLayoutStub.videoCoverDownloadIcon?.let { downloadIcon ->
      downloadIcon.setOnClickListener(null)

      if (visible) {
        ViewUtils.setVisibility(downloadIcon, View.VISIBLE)
        if (isDownloaded) {
          downloadIcon.setImageResource(R.drawable.ic_opinion_video_saved)
          downloadIcon.isEnabled = false
        } else {
          downloadIcon.setImageResource(R.drawable.ic_opinion_video_save)
          downloadIcon.isEnabled = true
          downloadIcon.setOnClickListener(this)
        }
      } else {
        ViewUtils.setVisibility(downloadIcon, View.GONE)
      }
    }
  }

  private fun bindRepostVideo(largeImageLayout: LargeImageLayout, cellRef: ArticleItem) {
    // This path needs cellRef.article to be non-null.
    val currentArticle = cellRef.article!!.mRepostArticle ?: cellRef.article
    currentArticle?.let { article ->
      val viewId = ViewUtils.generateViewId()
      mLargeImageLayoutStub.tag = viewId
      mLargeImageLayoutStub.fragment_container.id = viewId
      mLargeImageLayoutStub.bindLargeImageLayout(largeImageLayout)
      ServiceLocator.getService(VideoLayoutService::class.java).prepare(largeImageLayout.videoLayout)
      // Video mode is switched off here, and bindRepostImage may switch it back on for articles
      // that are not plain images.
      largeImageLayout.setVideoMode(false)
      bindRepostImage(article, largeImageLayout)
    }
  }

  private fun bindRepostImage(currentArticle: Article?, largeImageLayout: LargeImageLayout) {

    val corners =
      if (isRepostStyle()) {
        // Repost style passes four per-corner values (0, 0, 6, 6), while other styles pass one
        // radius of 6 for all corners.
        ImageSizeProvider.getCalculator()?.getCornerRadii(
          0, 0, 6, 6,
          context
        )
      } else {
        ImageSizeProvider.getCalculator()?.getCornerRadii(
          6,
          context
        )
      }

    val imageInfo = getCoverImageInfo(currentArticle)

    val isVideo = currentArticle?.isVideo() ?: false

    if (currentArticle?.isPlainImage() == true) {
      // Plain images use the layout's default state. For anything else, video mode follows the
      // article, and when text selection is off the info and video layouts are hidden.
      largeImageLayout.showDefault()
    } else {
      largeImageLayout.setVideoMode(isVideo)
      if (enableTextSelection().not()) {
        ViewUtils.setVisibility(largeImageLayout.infoLayout, View.GONE)
        ViewUtils.setVisibility(largeImageLayout.videoLayout, View.GONE)
      }
    }

    ViewUtils.setVisibility(largeImageLayout.overlayView, View.GONE)

    // If the cover already carries an equal ImageInfo, reloading, resizing and the icon visibility
    // updates below are all skipped, so binding the same item again does not reload the image.
    if (largeImageLayout.coverImage.getTag(R.id.tag_image_info) != imageInfo) {
      largeImageLayout.coverImage.setTag(R.id.tag_image_info, imageInfo)
      // For example, with a screen width of 1080, padding of 32 and an 800x600 image, the width is
      // 1016 and the height is 1016*600/800 = 762, as long as the screen is taller than that.
      val imageWidth = screenWidth - horizontalPadding * 2
      val imageHeight = calcImageHeight(imageInfo, imageWidth, screenHeight)
      ImageBinder.bind(
        largeImageLayout.coverImage.placeholder(FeedImageDefaults.getPlaceholderColor())
          .options(
            ImageRequest()
                .cornerRadii(corners ?: floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f))
          )
          .resize(imageWidth, imageHeight), imageInfo
      )
      // Width is passed as -3 unchanged. The stub and the cover both get the computed height, so
      // the view's size matches the resized image.
      ViewUtils.setLayoutSize(mLargeImageLayoutStub, -3,
          imageHeight)
      ViewUtils.setLayoutSize(mLargeImageLayoutStub.large_image,
          -3, imageHeight)

      ViewUtils.updateVisibility(mLargeImageLayoutStub.videoCoverTimeTxt, if (isVideo) View.VISIBLE else View.GONE)
      ViewUtils.updateVisibility(mLargeImageLayoutStub.videoCoverPlayIcon, if (isVideo) View.VISIBLE else View.GONE)
      ViewUtils.updateVisibility(mLargeImageLayoutStub.videoCoverDownloadIcon, if (isVideo) View.VISIBLE else View.GONE)
    }
  }


  /**
   * The cover source is the first non-null entry in the image list, then the large image, then the
   * middle image. If there is none, the result is null.
   */
  private fun getCoverImageInfo(article: Article?) =
    article?.mImageInfoList?.firstOrNull {
      it != null
    } ?: article?.mLargeImage ?: article?.mMiddleImage


  private fun calcImageHeight(imageInfo: ImageInfo?, maxWidth: Int, maxHeight: Int): Int {
    // A null image or a width of zero or less gives a height of 0.
    if (imageInfo == null || maxWidth <= 0) return 0
    val imageHeight =
      if (imageInfo.mHeight > 0 && imageInfo.mWidth > 0) {
        // Integer math is used. For example, a 400x2000 image at a width of 1016 gives 5080, which
        // the check below caps to the screen height. Unknown sizes give 0.
        maxWidth * imageInfo.mHeight / imageInfo.mWidth
      } else {
        0
      }
    return if (imageHeight > maxHeight) {
      maxHeight
    } else {
      imageHeight
    }
  }

  override fun onClick(view: View?) {
    if (view == mLargeImageLayoutStub.large_image) {
      // The anonymous subclass returns the cover view from its override. It is registered so the
      // image viewer can use the cover as its transition view.
      val adapter = object : com.ixigua.touchtileimageview.g() {
        override fun c(index: Any): View? {
          return mLargeImageLayoutStub.large_image
        }
      }
      OpinionImageViewerFragment.setTransitionViewProvider(adapter)

      // Click statistics are sent only when text selection is on. The same flag picks "channel" or
      // "detail" as the source of the reported event.
      if (enableTextSelection()) {
        sendClickStatistics()
      }

      OpinionBodyViewFactory.reportEvent(
        0,
        if (enableTextSelection()) "channel" else "detail",
        1
      )

      // The viewer opens on a one-item list at index 0. It uses the post's own article image URL
      // rather than the root article's, and nothing opens if that URL is null. If no helper is
      // set, a "photo_preview" helper is created.
      cellRef?.let { cell ->
        ArticleCardParams().apply {
          articles = listOf(cell)
          startIndex = 0
          cell.article?.getImageUrl()?.let { url ->
            OpinionDetailPresenter.openPhotoViewer(
              this,
              mListType,
              url,
              cellRef?.article?.mGroupId,
              0,
              context,
              enableTextSelection(),
              mEventParamHelper ?: EventParamHelper("photo_preview")
            )
          }
        }
      }
    } else if (view == mLargeImageLayoutStub.videoCoverDownloadIcon) {
      // The download uses the same root-article rule as binding. "rt_save" is reported before any
      // check, and the result is reported later as "fail" or "cancel".
      val article = cellRef?.article?.mRepostArticle ?: cellRef?.article ?: return
      OpinionReporterProxy.report(article, "rt_save", null, mEventParamHelper, null)
      if (!NetworkUtils.isNetworkAvailable(context)) {
        ToastUtils
            .makeText(context, R.string.no_network, Toast.LENGTH_LONG).show()
        OpinionReporterProxy.report(
            article,
            "rt_save_result", "fail",
            mEventParamHelper, null
        )
      } else {
        // When the permission is missing, the request needs this view's activity, and a denial is
        // reported as a cancelled save.
        if (AppPermissionUtils.hasPermission(5)) {
          promptSaveVideoIfNeeded(article)
        } else {
          AppPermissionUtils.requestPermissions(
              ActivityUtils.getActivity(this) as Activity,
              object : PermissionCallback {
                override fun onGranted() {
                  promptSaveVideoIfNeeded(article)
                }

                override fun onDenied(permission: MutableList<String>) {
                  OpinionReporterProxy.report(
                      article, "rt_save_result", "cancel",
                      mEventParamHelper, null
                  )
                }
              },
              intArrayOf(5)
          )
        }
      }
    }
  }

  private fun promptSaveVideoIfNeeded(article: Article) {
    // On Wi-Fi the download starts at once. On other networks a confirmation dialog decides it,
    // and cancelling reports "cancel".
    if (NetworkUtils.isWifi(context)) {
      downloadVideo(article)
    } else {
      (ConfirmDialogFragment(View.OnClickListener {
        OpinionReporterProxy.report(article,
            "rt_save_result", "cancel",
            mEventParamHelper, null)
      }, View.OnClickListener {
        downloadVideo(article)
      })
          .apply {
            setCancelText(this@OpinionBodyLargeImageView.resources.getString(R.string.cancel))
            setConfirmText(this@OpinionBodyLargeImageView.resources.getString(R.string.action_forall_save))
            setTitleText(this@OpinionBodyLargeImageView.resources.getString(R.string.save_video_title))
            setContentText(this@OpinionBodyLargeImageView.resources.getString(R.string.save_video_content))
            (this@OpinionBodyLargeImageView.context as? FragmentActivity)?.let {
              show(it.supportFragmentManager, this@OpinionBodyLargeImageView.javaClass.name)
            }
          })
    }
  }

  private fun downloadVideo(article: Article?) {
    // The download status is set before the video is checked, so it changes even when the article
    // has no video.
    article?.setDownloadStatus(1)
    article?.mVideo?.let { video ->
      if (video.downloadWatermark) {
        // Watermark downloads first fetch a download URL on the API executor. A null or empty URL
        // ends the job quietly, and any exception is reported rather than thrown.
        CoroutineScope(Dispatchers.Default).launch {
          try {
            val videoUrl = withContext(ThreadPools.getApiExecutor()) {
              ServiceLocator.getService(NetworkClient::class.java)
                  .getDownloadUrl(video.id, "babe", 1)
            }
            if (videoUrl.isNullOrEmpty()) return@launch
            ServiceLocator.getService(VideoCommonService::class.java)
                .getVideoDownloader()
                .download(
                    "${video.id}.mp4",
                    videoUrl
                )
          } catch (e: Exception) {
            ErrorReporter.report(e)
          }
        }
      } else {
        // Without a watermark, the CDN URL is downloaded directly. Both paths save the file as the
        // video id followed by ".mp4".
        ServiceLocator.getService(VideoCommonService::class.java)
            .getVideoDownloader()
            .download(
                "${video.id}.mp4",
                video.cdnUrl // video download url
            )
      }
    }
  }

  private fun sendClickStatistics() {
    // Item params are written into the shared mEventParamHelper, so later events that use it carry
    // them too. Its V3 params then make up the sent event.
    EventParamUtils.putItemParams(
      mEventParamHelper,
      cellRef?.article
    )
    val event = StatisticsEventV3()
    event.combineMapV3(EventParamUtils.getParamsV3(mEventParamHelper, null))
    EventTracker.sendEvent(event)
  }
}
