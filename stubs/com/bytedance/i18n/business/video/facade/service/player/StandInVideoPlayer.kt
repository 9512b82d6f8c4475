// Stands in for the players of the video player SDK behind VideoFacadeService (the player engine,
// the YouTube and web players), which no registry serves: a player that keeps what the page hands
// it and goes through the states of a play, without decoding anything.
package com.bytedance.i18n.business.video.facade.service.player

import android.app.Activity
import android.content.Context
import android.view.View
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.hashtag.HashtagCardHolder
import com.ss.android.application.article.video.VideoActionListener
import com.ss.android.application.article.video.VideoPlayParams
import com.ss.android.application.article.video.VideoPlayerParams
import com.ss.android.application.article.video.api.PlayingData
import com.ss.android.application.article.video.api.VideoHost
import com.ss.android.application.article.video.api.VideoListener
import com.ss.android.application.article.video.api.VideoPlaybackApi
import com.ss.android.application.article.video.api.VideoPlayer
import com.ss.android.framework.statistic.params.EventParamHelper

/** A player of [type] (the factory's player types) without a decoder. */
class StandInVideoPlayer(val type: Int) : VideoPlayer {

    private enum class State { IDLE, PLAYING, PAUSED, RELEASED }

    private var state = State.IDLE
    private var article: Article? = null
    private var videoId: String? = null
    private var videoPath: String? = null
    private var eventParams: EventParamHelper? = null
    private var container: View? = null
    private var listener: VideoListener? = null
    private var actionListener: VideoActionListener? = null
    private var preventRelease = false
    private var immersivePosition = -1

    override fun isIdle() = state == State.IDLE
    override fun isLoading() = false
    override fun stopLoading() {}
    override fun isPlaying() = state == State.PLAYING
    override fun isPaused() = state == State.PAUSED
    override fun isReleased() = state == State.RELEASED
    override fun isInactive() = state != State.PLAYING
    override fun isPersistent() = false
    override fun isFullscreen() = false
    override fun getPlayMode() = 0
    override fun getArticle(): Article? = article
    override fun getVideoId(): String? = videoId
    override fun getEventParams(): EventParamHelper? = eventParams
    override fun getPlayPosition() = 0L
    override fun getDuration() = article?.mVideo?.duration?.let { (it * 1000).toLong() } ?: 0L

    override fun pause() {
        if (state == State.PLAYING) state = State.PAUSED
    }

    override fun resume(context: Context?) {
        if (state == State.PAUSED) state = State.PLAYING
    }

    override fun release(clearView: Boolean) {
        state = State.RELEASED
        if (clearView) container = null
    }

    override fun setImmersivePosition(position: Int) {
        immersivePosition = position
    }

    override fun getVideoPath(): String? = videoPath

    override fun init(activity: Activity?, params: VideoPlayerParams) {
        container = params.container
        state = State.IDLE
    }

    override fun init(activity: Activity?, params: VideoPlayParams) {
        container = params.container
        state = State.IDLE
    }

    override fun setListener(listener: VideoListener?, extra: Any?) {
        this.listener = listener
    }

    override fun setActionListener(listener: VideoActionListener?) {
        actionListener = listener
    }

    override fun attach(host: VideoHost, article: Article) {
        this.article = article
        videoId = article.mVideo?.id
    }

    override fun play(article: Article, width: Int, height: Int, fromContent: Boolean, extras: Map<String, Any>?) {
        this.article = article
        videoId = article.mVideo?.id
        eventParams = EventParamHelper(javaClass.name).putString("video_id", videoId)
        state = State.PLAYING
    }

    override fun playAd(ad: AdBase, muted: Boolean, mutedOnStart: Boolean, width: Int, height: Int) {
        videoId = ad.getAdVideoInfo()?.mId
        videoPath = ad.getAdVideoInfo()?.localPath
        state = State.PLAYING
    }

    override fun playAdVideo(holder: HashtagCardHolder, cover: View, item: ArticleItem, autoPlay: Boolean, ad: AdBase) {
        container = cover
        playAd(ad, true, true, cover.width, cover.height)
    }

    override fun pauseAutoPlay(byUser: Boolean) = pause()

    override fun isPreventRelease() = preventRelease

    override fun clearPreventRelease() {
        preventRelease = false
    }

    override fun getFullscreenController(): VideoPlayer.FullscreenController? = null

    override fun getPlayingData(): PlayingData? {
        val shownIn = container ?: return null
        if (state != State.PLAYING && state != State.PAUSED) return null
        return object : PlayingData {
            override fun isShowingOn(view: View): Boolean {
                var v: View? = shownIn
                while (v != null) {
                    if (v === view) return true
                    v = v.parent as? View
                }
                return false
            }
        }
    }
}

/** The playback across the pages: the one stand-in player that plays now. */
object StandInVideoPlaybackApi : VideoPlaybackApi {
    var current: VideoPlayer? = null

    override fun getCurrentArticle(): Article? = current?.takeUnless { it.isReleased() }?.getArticle()

    override fun release(clearView: Boolean) {
        current?.release(clearView)
        current = null
    }
}
