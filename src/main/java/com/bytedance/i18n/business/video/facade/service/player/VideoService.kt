package com.bytedance.i18n.business.video.facade.service.player

import android.app.Activity

/**
 * The app's video playback: pages stop the playing video when they are hidden and resume it when
 * they are shown again. Registered implementation: [DefaultVideoService].
 */
interface VideoService {
    fun getPlayerManager(): PlayerManager

    /** A video that can be paused and resumed (a feed cell's player). */
    interface Playback {
        fun pause()
        fun resume()
    }

    /** Keeps the one video that plays now. */
    interface PlayerManager {
        /** Makes [playback] the one that plays; the one before it is paused. */
        fun setCurrentPlayback(playback: Playback?)

        /** Pauses the playing video; with [keepForResume] a later resumePlayback starts it again. */
        fun stopPlayback(keepForResume: Boolean)

        /** Resumes the video that stopPlayback kept, when [activity] is alive. */
        fun resumePlayback(activity: Activity?)
    }
}

/** The player manager of the app: one playback at a time, kept across a stop for a resume. */
object DefaultVideoService : VideoService, VideoService.PlayerManager {
    private var current: VideoService.Playback? = null
    private var stopped: VideoService.Playback? = null

    override fun getPlayerManager(): VideoService.PlayerManager = this

    @Synchronized
    override fun setCurrentPlayback(playback: VideoService.Playback?) {
        val previous = current
        if (previous != null && previous !== playback) {
            previous.pause()
        }
        current = playback
        stopped = null
    }

    @Synchronized
    override fun stopPlayback(keepForResume: Boolean) {
        val playing = current ?: return
        playing.pause()
        stopped = if (keepForResume) playing else null
    }

    @Synchronized
    override fun resumePlayback(activity: Activity?) {
        val kept = stopped ?: return
        if (activity == null || activity.isFinishing) {
            return
        }
        stopped = null
        current = kept
        kept.resume()
    }
}
