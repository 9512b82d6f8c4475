package com.ss.android.uilib.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status bar color, icon tone and height.
 */
object StatusBarUtils {

    /** The status bar height in px, or 24dp when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) {
            val height = resources.getDimensionPixelSize(id)
            if (height > 0) {
                return height
            }
        }
        return (24 * resources.displayMetrics.density + 0.5f).toInt()
    }

    /** Colors the status bar and picks dark or light icons to stay readable on it. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int) {
        val window = activity?.window ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        apply(activity)
    }

    /** Matches the icon tone to the current status bar color: dark icons on a light bar. */
    @JvmStatic
    fun apply(activity: Activity?) {
        val window = activity?.window ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        setLightStatusBar(activity, isLightColor(window.statusBarColor))
    }

    /** Dark status bar icons, for a light status bar (API 23 and above). */
    @JvmStatic
    fun applyLightStatusBar(activity: Activity?) = setLightStatusBar(activity, true)

    private fun setLightStatusBar(activity: Activity?, light: Boolean) {
        val decor = activity?.window?.decorView ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun isLightColor(color: Int): Boolean {
        if (Color.alpha(color) < 0x80) {
            return false
        }
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return luminance > 0.5
    }
}

/** Lets the page draw behind a transparent status bar (API 21 and above). */
fun setImmersiveStatusBar(activity: Activity?) {
    val window = activity?.window ?: return
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return
    }
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.statusBarColor = android.graphics.Color.TRANSPARENT
}
