package com.ss.android.application.app.mainpage.immersion

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * Immersion: a page that lays its content out under the system bars (a translucent or
 * full-screen layout), so that what floats at its edges must keep clear of the bars itself.
 */
object ImmersionUtils {

    @JvmStatic
    fun isImmersion(activity: Activity?): Boolean {
        val window = activity?.window ?: return false
        val flags = window.attributes.flags
        if (flags and (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0
        ) {
            return true
        }
        @Suppress("DEPRECATION")
        val ui = window.decorView.systemUiVisibility
        @Suppress("DEPRECATION")
        return ui and (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0
    }
}
