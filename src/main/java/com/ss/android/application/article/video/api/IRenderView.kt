package com.ss.android.application.article.video.api

/** The view a video controller renders into, with its controls. */
interface IRenderView : PlayerView {
    fun addListener(listener: VideoCallbacks.Listener)

    /** Shows the play or pause state; [show] shows the indicator. */
    fun updatePlayState(playing: Boolean, show: Boolean)

    /** Shows [position] of [duration] (ms) on the progress bar. */
    fun updateProgress(position: Long, duration: Long)

    /** The surface the video is drawn on, once it is there. */
    fun getSurface(): android.view.Surface?
}
