/*
 * Supplies a default for every member of VideoPlayer, so a subclass overrides only what it
 * supports. Setters and commands do nothing, and the base queries report an empty player: no
 * article, not prepared, not playing, position 0. Most state queries (stopped, loading, idle,
 * inactive, play mode, video id) are derived from those base queries, so overriding getArticle,
 * isPrepared, isPlaying or isPaused changes them all. The public entry points (init, attach, play,
 * playAd) only pass their arguments on to attachTo, setArticle or setAdData.
 */
package com.ss.android.application.article.video

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.hashtag.HashtagCardHolder
import com.ss.android.application.article.video.api.PlayingData
import com.ss.android.application.article.video.api.VideoHost
import com.ss.android.application.article.video.api.VideoListener
import com.ss.android.application.article.video.api.PlayerView
import com.ss.android.application.article.video.api.VideoPlayer
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.AbsActivity

/**
 * The base of the app's video players: with nothing loaded it plays nothing, and the page-facing
 * members (idle, inactive, pause, resume ...) are answered from the playback state that a player
 * reports.
 */
abstract class BaseVideoPlayer : VideoPlayer {
    override fun setupPlayer(activity: FragmentActivity, params: PlayerParams?) {}

    override fun setConfig(config: VideoConfig?) {}

    override fun attachTo(rootView: ViewGroup?) {}

    override fun getPlayerView(): PlayerView? = null

    override fun setArticle(article: Article?, currentIndex: Int, listTag: Int, show: Boolean,
                            handler: VideoPlayer.VideoResolveHandler?) {}

    override fun setAdData(ad: AdBase?, allowResetPosition: Boolean, showMute: Boolean, maxLoopCount: Int, countLeft: Int) {}

    override fun setupWithArticle(activity: AbsActivity, article: Article?) {}

    override fun onPlayerStop() {}

    override fun resumeIfReady() {}

    override fun onPause() {}

    /**
     * Base of isVideoReady and isLoading; a subclass that prepares media must override it, or
     * isLoading stays true for as long as an article is set.
     */
    override fun isPrepared(): Boolean = false

    /**
     * Anything not playing counts as stopped, including paused, ended and idle; with the base
     * defaults it is always true.
     */
    override fun isStopped(): Boolean = !isPlaying()

    override fun isEnded(): Boolean = false

    override fun isVideoReady(): Boolean = isPrepared()

    override fun isPlaying(): Boolean = false

    override fun isPaused(): Boolean = false

    /**
     * Releases nothing and reports success.
     */
    override fun release(clearView: Boolean): Boolean = true

    override fun seekTo(position: Long) {}

    override fun setProgress(progress: Int, duration: Int, show: Boolean) {}

    override fun canPlay(context: Context?): Boolean = true

    override fun getStatistic(): EventParamHelper? = null

    override fun onAttached(context: Context?) {}

    override fun onDetached(context: Context?) {}

    override fun onVisibilityChanged(isVisible: Boolean) {}

    override fun getArticle(): Article? = null

    /**
     * Null when no article is set or the article has no video; follows whatever a subclass's
     * getArticle returns.
     */
    override fun getVideoId(): String? = getArticle()?.mVideo?.id

    override fun getPosition(): Long = 0

    /**
     * Both position getters alias getPosition, so overriding that one method moves all three.
     */
    override fun getPlayPosition(): Long = getPosition()

    override fun getCurrentPosition(): Long = getPosition()

    override fun getDuration(): Long = 0

    /** No video loaded: never played, or released. */
    override fun isIdle(): Boolean = getArticle() == null

    /** A video is loaded and not prepared yet. */
    override fun isLoading(): Boolean = getArticle() != null && !isPrepared() && !isEnded()

    override fun stopLoading() {
        // Stops only a video that is still loading. Example: article set, isPrepared false,
        // isEnded false → onPlayerStop runs; once prepared or ended, this does nothing.
        if (isLoading()) onPlayerStop()
    }

    override fun isReleased(): Boolean = isIdle()

    /**
     * True when no article is set or playback is paused; a loaded video that is loading or playing
     * is active.
     */
    override fun isInactive(): Boolean = isReleased() || isPaused() || isIdle()

    override fun isPersistent(): Boolean = false

    override fun isFullscreen(): Boolean = false

    /**
     * 1 in fullscreen, 0 otherwise.
     */
    override fun getPlayMode(): Int = if (isFullscreen()) 1 else 0

    override fun getEventParams(): EventParamHelper? = getStatistic()

    /**
     * Both pause overloads end in onPause; the context is not used.
     */
    override fun pause() = onPause()

    override fun pause(context: Context?) = onPause()

    /**
     * The context is not used; resuming waits for whatever resumeIfReady checks.
     */
    override fun resume(context: Context?) = resumeIfReady()

    /** The immersive list's position is not kept by a single-video player. */
    override fun setImmersivePosition(position: Int) {}

    /** The listeners a feed page sets; a player tells them of its playback. */
    protected var videoListener: VideoListener? = null
    /**
     * Stored by setActionListener for subclasses; nothing here calls it.
     */
    protected var videoActionListener: VideoActionListener? = null
    /**
     * Reported by isPreventRelease and reset to false by clearPreventRelease.
     */
    private var preventRelease = false

    override fun getVideoPath(): String? = null

    /**
     * Only the container is used, for both params types; the activity is ignored.
     */
    override fun init(activity: Activity?, params: VideoPlayerParams) = attachTo(params.container)

    override fun init(activity: Activity?, params: VideoPlayParams) = attachTo(params.container)

    /**
     * A null listener clears the previous one; extra is ignored.
     */
    override fun setListener(listener: VideoListener?, extra: Any?) {
        videoListener = listener
    }

    override fun setActionListener(listener: VideoActionListener?) {
        videoActionListener = listener
    }

    /** Loads [article] without playing it. */
    override fun attach(host: VideoHost, article: Article) = setArticle(article, 0, 0, false, null)

    /** Loads [article] and plays it at once. */
    override fun play(article: Article, width: Int, height: Int, fromContent: Boolean, extras: Map<String, Any>?) =
        setArticle(article, 0, 0, true, null)

    /**
     * Width, height and mutedOnStart are dropped; muted becomes showMute, position reset is
     * allowed and both loop counts are 0.
     */
    override fun playAd(ad: AdBase, muted: Boolean, mutedOnStart: Boolean, width: Int, height: Int) =
        setAdData(ad, true, muted, 0, 0)

    /**
     * Holder, item and autoPlay are ignored, and the ad is always muted; the size is the cover's
     * current width and height, which are 0 if the cover has not been laid out.
     */
    override fun playAdVideo(holder: HashtagCardHolder, cover: View, item: ArticleItem, autoPlay: Boolean, ad: AdBase) =
        playAd(ad, true, true, cover.width, cover.height)

    /**
     * byUser is ignored; auto-play and user pauses end the same way.
     */
    override fun pauseAutoPlay(byUser: Boolean) = pause()

    override fun isPreventRelease(): Boolean = preventRelease

    override fun clearPreventRelease() {
        preventRelease = false
    }

    override fun getFullscreenController(): VideoPlayer.FullscreenController? = null

    override fun getPlayingData(): PlayingData? = null
}
