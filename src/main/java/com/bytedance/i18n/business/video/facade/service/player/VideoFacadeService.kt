package com.bytedance.i18n.business.video.facade.service.player

import android.content.Context

/**
 * The video player's facade: which players the device can make.
 */
interface VideoFacadeService {

    fun getPlayerFactory(): PlayerFactory

    /** Makes the players of the app's video pages. */
    interface PlayerFactory {
        /** Whether the YouTube player (its app or SDK) can play on this device. */
        fun isYouTubePlayerAvailable(context: Context?): Boolean
    }
}
