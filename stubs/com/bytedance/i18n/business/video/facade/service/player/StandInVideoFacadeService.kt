// Stands in for the video player SDK behind VideoFacadeService (the player engine and the YouTube
// player SDK), which no registry serves: reports which players there are on this device.
package com.bytedance.i18n.business.video.facade.service.player

import android.content.Context

/**
 * A [VideoFacadeService] without a player SDK: the YouTube player is there only when the YouTube
 * app is installed.
 */
class StandInVideoFacadeService : VideoFacadeService {

    private val factory = object : VideoFacadeService.PlayerFactory {
        override fun isYouTubePlayerAvailable(context: Context?): Boolean {
            context ?: return false
            return try {
                context.packageManager.getPackageInfo("com.google.android.youtube", 0) != null
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun getPlayerFactory(): VideoFacadeService.PlayerFactory = factory

    override fun getPlaybackApi(): VideoFacadeService.PlaybackApi = playback

    private companion object {
        val playback = object : VideoFacadeService.PlaybackApi {
            @Volatile
            private var shareInProgress = false

            override fun setShareInProgress(inProgress: Boolean) {
                shareInProgress = inProgress
            }

            override fun isShareInProgress(): Boolean = shareInProgress
        }
    }
}
