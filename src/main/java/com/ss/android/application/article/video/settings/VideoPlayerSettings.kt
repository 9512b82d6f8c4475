package com.ss.android.application.article.video.settings

import android.content.Context
import com.ss.android.application.app.core.BaseApplication

/** Which inline player the app makes: the alternative one when "use_alternative_player" is set. */
object VideoPlayerSettings {
    fun useAlternativePlayer(): Boolean = BaseApplication.getInst()
        .getSharedPreferences(VideoPlaySettings.PREFS, Context.MODE_PRIVATE).getBoolean("use_alternative_player", false)
}
