package com.bytedance.i18n.business.video.facade.service.player

import android.content.Context
import com.ss.android.application.article.video.api.VideoPlaybackApi
import com.ss.android.application.article.video.api.VideoPlayer

/**
 * The video player's facade: which players the device can make.
 */
interface VideoFacadeService {

    fun getPlayerFactory(): PlayerFactory

    /** The playback that goes on across the pages. */
    fun getPlaybackApi(): VideoPlaybackApi

    /** Makes the players of the app's video pages. */
    interface PlayerFactory {
        /** Whether the YouTube player (its app or SDK) can play on this device. */
        fun isYouTubePlayerAvailable(context: Context?): Boolean

        /** A new player of [type] (0 YouTube, 2 inline, 3 GIF, 4 web, 5 ad, 6 detail page, 7 full screen only). */
        fun createPlayer(type: Int): VideoPlayer
    }
}
