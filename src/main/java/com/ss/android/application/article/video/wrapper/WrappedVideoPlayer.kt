package com.ss.android.application.article.video.wrapper

import com.ss.android.application.article.video.api.VideoPlayer
import com.ss.android.utils.kit.Logger

/** A player that hands every call to [player], and logs its releases. */
class WrappedVideoPlayer(private val player: VideoPlayer) : VideoPlayer by player {
    override fun release(clearView: Boolean): Boolean {
        val released = player.release(clearView)
        Logger.debug("WrappedVideoPlayer", "release of ${player.getPlayerType()}: $released")
        return released
    }
}
