package com.ss.android.application.article.video.settings

import android.content.Context
import com.ss.android.application.app.core.BaseApplication

/**
 * Whether players play an article's video from its video model (its url list) rather than the
 * URL handed to them; kept in the "video_play_settings" preferences, off until the server's settings
 * turn it on.
 */
object VideoPlaySettings {
    const val PREFS = "video_play_settings"

    fun useVideoModel(): Boolean = BaseApplication.getInst()
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("use_video_model", false)
}
