package com.ss.android.uilib.base.page.slideback

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * Lays a page out under the status bar ([Config]): full screen, with a transparent or coloured bar
 * and light or dark bar icons. [setup] applies it; [refresh] again after the content view is set.
 */
class ImmersedStatusBarHelper(private val activity: Activity, private val config: Config) {

    /** The page's status bar options; each setter gives the config back. */
    class Config {
        var immersed = false
        var fullScreen = false
        var lightStatusBar = false
        var fitSystemWindow = true
        var transparentStatusBar = false

        fun setImmersed(value: Boolean) = apply { immersed = value }
        fun setFullScreen(value: Boolean) = apply { fullScreen = value }
        fun setLightStatusBar(value: Boolean) = apply { lightStatusBar = value }
        fun setFitSystemWindow(value: Boolean) = apply { fitSystemWindow = value }
        fun setTransparentStatusBar(value: Boolean) = apply { transparentStatusBar = value }
    }

    fun setup() {
        if (!config.immersed) {
            return
        }
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (config.transparentStatusBar) {
            window.statusBarColor = Color.TRANSPARENT
        }
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (config.fullScreen) {
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (config.lightStatusBar) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
        refresh()
    }

    /** Colours the bar with the colour resource [colorRes]. */
    fun setStatusBarColor(colorRes: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /** Applies fitSystemWindow to the content view, which changes when the content is set. */
    fun refresh() {
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content) ?: return
        content.getChildAt(0)?.fitsSystemWindows = config.fitSystemWindow
    }
}
