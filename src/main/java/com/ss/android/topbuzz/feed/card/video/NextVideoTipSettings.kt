package com.ss.android.topbuzz.feed.card.video

import android.content.Context
import com.ss.android.application.app.core.BaseApplication

/** Whether the "swipe up for the next video" tip was shown once already (kept across starts). */
object NextVideoTipSettings {
    private const val KEY = "next_video_tip_shown"

    private fun prefs() = BaseApplication.getInst().getSharedPreferences("next_video_tip", Context.MODE_PRIVATE)

    var tipShown: Boolean
        get() = prefs().getBoolean(KEY, false)
        set(value) = prefs().edit().putBoolean(KEY, value).apply()
}
