// Stands in for the video player SDK behind VideoFacadeService (the player engine and the YouTube
// player SDK), which no registry serves: reports which players there are on this device.
package com.bytedance.i18n.business.video.facade.service.player

import android.content.Context
import com.ss.android.application.article.video.VideoCenter
import com.ss.android.application.article.video.api.VideoPlaybackApi
import com.ss.android.application.article.video.api.VideoPlayer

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

        /** The app's player of [type] (VideoCenter's types 0 to 8). */
        override fun createPlayer(type: Int): VideoPlayer =
            requireNotNull(VideoCenter.getInstance().createPlayerForType(type)) { "no player of type $type" }
    }

    override fun getPlayerFactory(): VideoFacadeService.PlayerFactory = factory

    override fun getPlaybackApi(): VideoPlaybackApi = VideoCenter.getInstance()
}
