package com.ss.android.application.article.video

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

/**
 * Player type 4: a video page of the web (its play URL) plays in a WebView. Making the first
 * WebView of a process loads the web engine (which resets the app's locale), so [prepare] makes one
 * ahead of time.
 */
class WebVideoPlayer : BaseVideoController() {
    override fun getControllerType(): Int = 4

    companion object {
        @Volatile
        private var prepared = false

        /** Loads the web engine in [activity] once ([force]: again). */
        @JvmStatic
        fun prepare(activity: FragmentActivity, force: Boolean) {
            if (prepared && !force) return
            WebView(activity).destroy()
            prepared = true
        }
    }
}
