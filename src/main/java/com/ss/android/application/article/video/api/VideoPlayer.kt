package com.ss.android.application.article.video.api

import android.content.Context
import android.view.View
import com.ss.android.application.article.article.Article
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

    /** Releases the player; [clearView] also removes the video view from its container. */
    fun release(clearView: Boolean)

    /** The position of the item played in an immersive list. */
    fun setImmersivePosition(position: Int)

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
}
