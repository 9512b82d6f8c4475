package com.bytedance.i18n.business.video.facade.service.player

import android.content.Context

/**
 * The video player's facade: which players the device can make.
 */
interface VideoFacadeService {

    fun getPlayerFactory(): PlayerFactory

    /** The playback state that other screens (a share in progress) change. */
    fun getPlaybackApi(): PlaybackApi

    /** While a share is in progress the player does not resume by itself. */
    interface PlaybackApi {
        fun setShareInProgress(inProgress: Boolean)

        fun isShareInProgress(): Boolean

        /** The share ended (sent, failed or cancelled). */
        fun onShareFinished() = setShareInProgress(false)
    }

    /** Makes the players of the app's video pages. */
    interface PlayerFactory {
        /** Whether the YouTube player (its app or SDK) can play on this device. */
        fun isYouTubePlayerAvailable(context: Context?): Boolean
    }
}
