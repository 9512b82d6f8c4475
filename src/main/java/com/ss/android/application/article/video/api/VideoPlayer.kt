package com.ss.android.application.article.video.api

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.video.PlayerParams
import com.ss.android.application.article.video.VideoConfig
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.hashtag.HashtagCardHolder
import com.ss.android.application.article.video.VideoActionListener
import com.ss.android.application.article.video.VideoPlayParams
import com.ss.android.application.article.video.VideoPlayerParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The video player of a feed or detail page, as the page drives it. Players come from the video
 * facade's player factory; a page keeps one and hands it from card to card.
 */
interface VideoPlayer {

    /** No video is loaded (never played or released). */
    fun isIdle(): Boolean

    fun isLoading(): Boolean

    /** Stops loading the current video without releasing the player. */
    fun stopLoading()

    fun isPlaying(): Boolean

    fun isPaused(): Boolean

    fun isReleased(): Boolean

    /** Released, paused by the page or idle: nothing to pause or resume. */
    fun isInactive(): Boolean

    /** Kept playing across page changes (a floating or immersive player). */
    fun isPersistent(): Boolean

    fun isFullscreen(): Boolean

    /** A back press on the page: a full-screen player ends its play, which closes full screen, and takes it. */
    fun onBackPressed(): Boolean = isFullscreen() && release(false)

    /** How the player shows: 0 inline in a card, other values full screen or immersive modes. */
    fun getPlayMode(): Int

    /** The article of the video loaded, or null. */
    fun getArticle(): Article?

    fun getVideoId(): String?

    /** Statistics params of the current play; null before a play. */
    fun getEventParams(): EventParamHelper?

    /** Position of the play, in ms. */
    fun getPlayPosition(): Long

    fun getCurrentPosition(): Long = getPlayPosition()

    fun getPosition(): Long = getPlayPosition()

    /** Duration of the video, in ms; 0 while unknown. */
    fun getDuration(): Long

    fun pause()

    /** Pauses because the page of [context] went to the background. */
    fun pause(context: Context?) = pause()

    fun resume(context: Context?)

    /**
     * Releases the player; [clearView] also removes the video view from its container. Returns
     * whether it was released.
     */
    fun release(clearView: Boolean): Boolean

    /** The position of the item played in an immersive list. */
    fun setImmersivePosition(position: Int)

    /** Sets the player up in [activity], its view in the container of [params]. */
    fun setupPlayer(activity: FragmentActivity, params: PlayerParams?)

    fun setConfig(config: VideoConfig?)

    /** Puts the player's view into [rootView]. */
    fun attachTo(rootView: ViewGroup?)

    fun getPlayerView(): PlayerView?

    /** Loads [article]'s video, item [currentIndex] of list [listTag]; plays it when [show]. */
    fun setArticle(article: Article?, currentIndex: Int, listTag: Int, show: Boolean, handler: VideoResolveHandler?)

    /** Loads the video of an ad, played at most [maxLoopCount] times ([countLeft] left). */
    fun setAdData(ad: AdBase?, allowResetPosition: Boolean, showMute: Boolean, maxLoopCount: Int, countLeft: Int)

    fun setupWithArticle(activity: AbsActivity, article: Article?)

    /** Stops the play (the video stays loaded). */
    fun onPlayerStop()

    /** Plays on where it stopped, once the video is prepared. */
    fun resumeIfReady()

    fun onPause()

    fun isPrepared(): Boolean

    fun isStopped(): Boolean

    fun isEnded(): Boolean

    fun isVideoReady(): Boolean

    fun seekTo(position: Long)

    /** Shows [progress] of [duration] (ms) on the progress bar, when [show]. */
    fun setProgress(progress: Int, duration: Int, show: Boolean)

    /** Whether this player can play on this device. */
    fun canPlay(context: Context?): Boolean

    /** The kind of player (0 YouTube ... 8 immersive), as VideoCenter numbers them. */
    fun getPlayerType(): Int

    fun getStatistic(): EventParamHelper?

    fun onAttached(context: Context?)

    fun onDetached(context: Context?)

    fun onVisibilityChanged(isVisible: Boolean)

    /** Hears which URL an article's video resolved to before it plays. */
    interface VideoResolveHandler {
        fun onVideoResolved(article: Article?, playUrl: String?)
    }

    /** Told when the video view becomes visible on the screen. */
    interface VisibleListener {
        fun onVisible()
    }

    /** Clicks on the video view: single (controls) and double (like). */
    interface ClickListener {
        fun onClick(view: View)

        /** Returns whether the double click was taken. */
        fun onDoubleClick(view: View): Boolean
    }

    fun isFullScreen(): Boolean = isFullscreen()

    /** The sound's volume on each side (0 is silent, 1 full). */
    fun setVolume(left: Float, right: Float) {}

    fun setMute(mute: Boolean) = if (mute) setVolume(0f, 0f) else setVolume(1f, 1f)

    /** Back while the player shows: true when the player takes it (it leaves full screen). */
    fun handleBackPressed(): Boolean = false

    fun getCurrentArticle(): Article? = getArticle()

    fun getCurrentVideoId(): String? = getVideoId()

    /** The file or URL of the video loaded, or null. */
    fun getVideoPath(): String?

    /** Sets the player up in [activity] for a card's video. */
    fun init(activity: Activity?, params: VideoPlayerParams)

    /** Sets the player up in [activity] for an ad's video. */
    fun init(activity: Activity?, params: VideoPlayParams)

    /** [listener] hears of the playback; [extra] is a second listener or null. */
    fun setListener(listener: VideoListener?, extra: Any?)

    fun setActionListener(listener: VideoActionListener?)

    /** Binds the player to the page [host] that plays [article]. */
    fun attach(host: VideoHost, article: Article)

    /** Plays [article]'s video in a view of [width] x [height]; [fromContent] when the card itself was tapped. */
    fun play(article: Article, width: Int, height: Int, fromContent: Boolean, extras: Map<String, Any>?)

    /** Plays [ad]'s video in a view of [width] x [height]. */
    fun playAd(ad: AdBase, muted: Boolean, mutedOnStart: Boolean, width: Int, height: Int)

    /** Plays [ad]'s video over [cover] in the hashtag ad card [holder]. */
    fun playAdVideo(holder: HashtagCardHolder, cover: View, item: ArticleItem, autoPlay: Boolean, ad: AdBase)

    /** Pauses a video that played by itself; [byUser] when the user's scroll stopped it. */
    fun pauseAutoPlay(byUser: Boolean)

    /** Whether the player must not be released when its card scrolls away (set while it moves to another view). */
    fun isPreventRelease(): Boolean

    fun clearPreventRelease()

    /** The controller of the full screen view; null while the player is not full screen. */
    fun getFullscreenController(): FullscreenController?

    /** What the player plays now, or null. */
    fun getPlayingData(): PlayingData?

    /** The full screen view of a player. */
    interface FullscreenController {
        fun getView(): View?

        fun bindArticle(article: Article)
    }

    /** Told when the player enters or leaves full screen. */
    interface FullscreenListener {
        fun onFullscreenChanged(fullscreen: Boolean)
    }
}
