package com.ss.android.application.article.video.api

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.ss.android.application.app.core.VideoLogCallback
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.video.VideoRenderCallback
import com.ss.android.application.article.video.api.listener.ProgressListener
import com.ss.android.application.article.video.api.swipe.SwipeCallback
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.statistic.params.EventParamHelper
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * The view a video controller renders into, with its controls. A view without a control leaves
 * its member as it is (the plain view has a play indicator and a progress bar only).
 */
interface IRenderView : PlayerView {
    fun addListener(listener: VideoCallbacks.Listener)

    /** Shows the play or pause state; [show] shows the indicator. */
    fun updatePlayState(playing: Boolean, show: Boolean)

    /** Shows [position] of [duration] (ms) on the progress bar. */
    fun updateProgress(position: Long, duration: Long)

    /** The surface the video is drawn on, once it is there. */
    fun getSurface(): android.view.Surface?

    /** The same as [updatePlayState]. */
    fun updatePlayButton(playing: Boolean, barVisible: Boolean) = updatePlayState(playing, barVisible)

    /** [updateProgress] with the share of the video buffered, in percent. */
    fun updateProgress(playing: Long, duration: Long, bufferingPercent: Int) = updateProgress(playing, duration)

    fun setFlags(flags: Int) {}

    fun fitAspectRatio(width: Int, height: Int) {}

    fun setRenderCallback(callback: VideoRenderCallback?) {}

    fun addProgressListener(progressListener: ProgressListener) {}

    fun setRenderSwipeCallback(callback: SwipeCallback) {}

    fun setSwipeEnabled(horizontal: Boolean, vertical: Boolean) {}

    fun setControlsVisible(visible: Boolean) {}

    fun setTitleVisible(visible: Boolean) {}

    /** Returns whether a tap outside the video, in [playViewGroup], belongs to this view. */
    fun handleOutsideTap(playViewGroup: View?): Boolean = false

    fun setProgressBarVisible(visible: Boolean) {}

    fun resetPlaybackUi(barVisible: Boolean) {}

    fun setTitle(title: String?) {}

    fun setSecondaryProgressVisible(visible: Boolean) {}

    fun setVideoBackgroundDrawable(drawable: Drawable?) {}

    fun setVideoBackgroundColor(backgroundColor: Int) {}

    fun setBackgroundUrl(url: String?, options: ImageRequest?) {}

    fun setPlayerMode(mode: Int, fullscreen: Boolean) {}

    fun setBackButtonVisible(show: Boolean) {}

    fun setRightCloseVisible(visible: Boolean) {}

    fun setArticle(article: Article?) {}

    fun setIMediaPlayer(mediaPlayer: IMediaPlayer?) {}

    fun setErrorVisible(visible: Boolean) {}

    fun scheduleHideControls(schedule: Boolean) {}

    fun setDuration(duration: Long) {}

    fun isPlayerReady(): Boolean = getSurface() != null

    fun setScreenOn(keepScreenOn: Boolean) {
        getView()?.keepScreenOn = keepScreenOn
    }

    fun getScreenOn(): Boolean = getView()?.keepScreenOn == true

    fun setVolumeIconsVisible(visible: Boolean) {}

    fun setSoundIcon(show: Boolean, unMute: Boolean) {}

    fun setVideoOritation(isPortraite: Boolean) {}

    fun initFullScreenAction(context: Context, paramHelper: EventParamHelper, callBack: VideoLogCallback) {}

    fun removeFullScreenAction() {}

    fun setVideoFullScreenSetting(showBack: Boolean) {}

    fun setVideoFullscreenBtn(fullScreen: Boolean) {}
}
