/*
 * Drives immersive video playback on top of BaseVideoController. It supplies an
 * ImmersiveVideoRenderView, turns seek-bar drags into a time and percent indicator, and turns
 * double taps into likes. A lazily built action bar presenter is bound to each article in
 * bindArticle and refreshed from BuzzActionEvents arriving on EventBus. The presenter registers
 * with EventBus at construction and unregisters only in release, so release has to be called to
 * stop receiving events. When the video-model setting is on, play and buffering updates take the
 * play URL from the video's download task or definition cache instead of the passed URL.
 */
package com.ss.android.buzz.immersive.video

import android.content.Context
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.service.component.ICardComponentService
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService
import com.ss.android.application.app.core.AppData
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.video.BaseVideoController
import com.ss.android.application.article.video.VideoControllerConfig
import com.ss.android.application.article.video.api.IRenderView
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.api.VideoCallbacks
import com.ss.android.buzz.videodowload.VideoDownloadManager
import com.ss.android.application.article.video.model.VideoDefinitionCache
import com.ss.android.application.article.video.settings.VideoPlaySettings
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.action.BuzzActionEvent
import com.ss.android.buzz.action.LikeRequestEvent
import com.ss.android.buzz.convert.ArticleConverter
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.interactionbar.ActionBarConfig
import com.ss.android.buzz.feed.component.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.feed.component.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.feed.component.listener.ActionBarListener
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.event.EventSender
import com.ss.android.utils.app.AppLocaleUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.ijk.media.player.IMediaPlayer

class ImmersiveVideoPresenter : BaseVideoController() {
    private var fullscreenVisible: Boolean = false

    /**
     * Built on first use; stays null when the render view is not an ImmersiveVideoRenderView or has no
     * action bar, so every call goes through ?.
     */
    private val actionBarPresenter: IBuzzActionBarContract.Presenter? by lazy {
        // Configures the action bar for the fullscreen video position, sharing through the shared
        // helper and locale.
        val config = ActionBarConfig(
                shareHelper,
                BuzzActionBarPosition.VIDEO_FULLSCREEN,
                true,
                sharePosition,
                AppLocaleUtils.getLocale()
        )
        (renderView as? ImmersiveVideoRenderView)?.actionBar?.let {
            ServiceLocator.getService(ICardComponentService::class.java).createActionBar(it, config,
                    mEventParamHelper)
        }
    }

    /**
     * Overrides nothing; it is added to the action bar in bindArticle and removed in release.
     */
    private val actionBarListener = object : ActionBarListener<Any>() {
    }

    // 视频点赞相关
    private var likeClickCount: Int = 0
    /**
     * Once set, it is never cleared here, so the multi-like event is sent at most once per
     * presenter.
     */
    private var hasLiked: Boolean = false

    private var shareHelper = ServiceLocator.getService(DetailActionHelper::class.java)
    private val sharePosition = StatEvents.SharePosition.FULLSCREEN_TOOLBAR_BUTTON
    private var videoDownloadUtils: IVideoDownloadUtils? = ServiceLocator.getService(VideoCommonService::class.java).getDownloadUtils()

    init {
        // Paired with the unregister call in release.
        EventBus.getDefault().register(this)
    }

    override fun getControllerType(): Int {
        return 8
    }

    override fun showBatteryInfo() {

    }

    override fun isFullscreenVisible(): Boolean {
        return fullscreenVisible
    }

    override fun attach(activity: FragmentActivity, config: VideoControllerConfig) {
        super.attach(activity, config)
        renderView.addListener(object : VideoCallbacks.ListenerAdapter() {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                renderView ?: return
                if (fromUser) {
                    bar?.let {
                        // The drag position is taken as thousandths of the duration: with
                        // totalDuration 200000 ms and progress 250, position is 50000, fraction is
                        // 25 and the text is "00:50/03:20".
                        val position = totalDuration() * bar.progress / 1000
                        // This guard avoids dividing by zero before the duration is known; the
                        // indicator then shows 0%.
                        val fraction = if (totalDuration() > 0) {
                            (position * 100 / totalDuration()).toInt()
                        } else {
                            0
                        }
                        val allTime = formatTime(totalDuration().toInt())
                        val currentTime = formatTime(position.toInt())
                        (renderView as ImmersiveVideoRenderView).setControllerVisible(false)
                        (renderView as ImmersiveVideoRenderView).setProgressIndicatorVisible(true)
                        (renderView as ImmersiveVideoRenderView).updateProgressIndicator(true, fraction, "$currentTime/$allTime")
                    }
                }
            }

            // When the drag ends, the indicator is hidden and the play or pause state is shown
            // again from isPaused.
            override fun onStopTrackingTouch(bar: SeekBar?) {
                (renderView as? ImmersiveVideoRenderView)?.setProgressIndicatorVisible(false)
                renderView?.updatePlayState(!isPaused(), true)
            }

            override fun onDoubleClick(view: View?): Boolean {
                // Every double tap is counted, but the event waits for the second one: the first
                // tap leaves the count at 1, which fails the > 1 test.
                likeClickCount++
                if (likeClickCount > 1 && !hasLiked) {
                    mEventParamHelper?.let {
                        it.put("like_by", "double_click")
                        EventSender.send(BuzzEvents.RtMutiLike(it))
                    }
                    hasLiked = true
                }

                // In fullscreen, the like goes through the action bar only when the item is not
                // already liked, so a double tap never acts on an already liked item.
                if (isFullScreen()) {
                    if (actionBarPresenter?.isLiked() != true) {
                        actionBarPresenter?.performAction(IBuzzActionBarContract.ActionType.DIG_VIEW)
                    }
                } else {
                    // Outside fullscreen, a LikeRequestEvent is posted on EventBus with the
                    // current article's group id for other subscribers to handle.
                    mArticle?.let {
                        EventBus.getDefault().post(LikeRequestEvent(currentArticle().mGroupId))
                    }
                }
                return super.onDoubleClick(view)
            }
        })
    }

    override fun bindArticle(article: Article?, startAction: Int, loopCount: Int, isNativeRender: Boolean, cardSource: VideoCallbacks.PlayCallback?) {
        super.bindArticle(article, startAction, loopCount, isNativeRender, cardSource)
        actionBarPresenter?.setVisibility(false, false)
        actionBarPresenter?.addListener(actionBarListener)
        actionBarPresenter?.bind()
        // If no article is bound, no model is built and the action bar keeps whatever model it
        // had.
        val item = toBuzzItem(mArticle)
        if (item != null) {
            ServiceLocator.getService(ICardComponentService::class.java).createActionBarModel(item)?.apply {
                this.setStyle(1)
                actionBarPresenter?.updateModel(this)
            }
        }
    }

    override fun createRenderView(context: Context): IRenderView? {
        return ImmersiveVideoRenderView(context)
    }

    override fun onNightModeChanged(isNightMode: Boolean) {
        super.onNightModeChanged(isNightMode)
        (renderView as? ImmersiveVideoRenderView)?.setNightMode(isNightMode)
        (renderView as? ImmersiveVideoRenderView)?.refreshViews()
        // Both branches make the same call and differ only in the flag, which mirrors isNightMode.
        if (isNightMode) {
            (renderView as? ImmersiveVideoRenderView)?.applyTheme(renderView as? View, true)
        } else {
            (renderView as? ImmersiveVideoRenderView)?.applyTheme(renderView as? View, false)
        }
    }

    /**
     * Delivery is on the main thread because the handler updates the action bar views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzActionEvent) {
        // Events for any other article are dropped.
        if (event.groupId != mArticle?.mGroupId) {
            return
        }

        // Update UGC info to the current article firstly for the actionbar
        this.mArticle?.apply {
            // The article fields are updated before the model is rebuilt, so the action bar
            // reflects the new counts. Event types not listed change no fields but still trigger
            // the rebuild.
            when (event) {
                is BuzzActionEvent.RepinEvent -> this.mUserRepin = event.isRepin
                is BuzzActionEvent.DiggEvent -> {
                    this.mDiggCount = event.diggCount
                    this.mBuryCount = event.buryCount
                    this.mUserDigg = event.isDigg
                    this.mUserBury = event.isBury
                }
                is BuzzActionEvent.CommentEvent -> this.mCommentCount = event.commentCount
                is BuzzActionEvent.ShareEvent -> this.mShareCount = event.shareCount
                is BuzzActionEvent.RepostEvent -> this.mRepostCount = event.repostCount
            }
            val item = toBuzzItem(this)
            if (item != null) {
                ServiceLocator.getService(ICardComponentService::class.java).createActionBarModel(item)?.apply {
                    actionBarPresenter?.updateModel(this)
                }
            }
        }
    }

    override fun release(sync: Boolean): Boolean {
        // Unregistering first stops later action events from reaching a released presenter.
        EventBus.getDefault().unregister(this)
        actionBarPresenter?.removeListener(actionBarListener)
        actionBarPresenter?.unbind()
        return super.release(sync)
    }

    /**
     * Converts the article and sets its pageTag to the article's JSON. A null article gives null,
     * which callers treat as having no model to update.
     */
    private fun toBuzzItem(article: Article?): BuzzArticle? {
        val buzzArticle: BuzzArticle? = article?.let {
            ArticleConverter.toBuzzArticle(article).apply {
                this.pageTag = article.mJson
            }
        }
        return buzzArticle
    }

    /**
     * Milliseconds are truncated to whole seconds, so 59999 ms formats as "00:59".
     */
    fun formatTime(ms: Int): String {
        return formatSeconds(ms / 1000)
    }

    /**
     * Formats as minutes:seconds, each padded to at least two digits. Minutes are not capped at
     * 60, and s % 3600 % 60 equals s % 60, so 3725 s gives minute 62 and seconds 5, which formats
     * as "62:05".
     */
    fun formatSeconds(s: Int): String {
        val builder = StringBuilder()
        val minute = s / 60
        val seconds = s % 3600 % 60
        if (minute >= 10) {
            builder.append(minute)
        } else if (minute > 0) {
            builder.append(0)
            builder.append(minute)
        } else {
            builder.append(0)
            builder.append(0)
        }

        builder.append(":")

        if (seconds >= 10) {
            builder.append(seconds)
        } else if (seconds > 0) {
            builder.append(0)
            builder.append(seconds)
        } else {
            builder.append(0)
            builder.append(0)
        }
        return builder.toString()
    }

    override fun appendEventParams() {
        mEventParamHelper?.let {
            // The cache switch is reported as the string "ON" or "OFF".
            it.put("video_cache_switch", if (AppData.inst().isVideoCacheEnabled()) "ON" else "OFF")
        }
    }

    override fun play(playUrl: String?, playAddr: String?, isCacheSupport: Boolean) {
        // With the video-model setting on and at least one URL on the article's video, playback
        // goes through the video model and the passed URLs are ignored.
        if (VideoPlaySettings.useVideoModel() && mArticle?.mVideo?.urlList?.isNotEmpty() == true) {
            playVideo(mArticle?.mVideo)
            return
        }
        super.play(playUrl, playAddr, isCacheSupport)
    }

    override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int) {
        super.onBufferingUpdate(mp, percent)
        // On every buffering update, the play URL is refreshed from the download task's
        // definition, falling back to the definition cached under the video id. If neither has a
        // definition, null is passed to setPlayUrl.
        if (VideoPlaySettings.useVideoModel() && mArticle != null) {
            val downloadTask = VideoDownloadManager.getInstance().getTask(mArticle.getVideoKey())
            var videoDefinition = downloadTask?.definition
            if (videoDefinition == null) {
                videoDefinition = VideoDefinitionCache.getInstance().get(mArticle.mVideo.id)
            }
            setPlayUrl(videoDefinition?.getPlayUrl())
        }
    }
}
