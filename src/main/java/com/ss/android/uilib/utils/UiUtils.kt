package com.ss.android.uilib.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * View and window helpers of the video and page code; the view work is [ViewUtils]'.
 */
object UiUtils {

    @JvmStatic
    fun setViewVisibility(view: View?, visibility: Int) = ViewUtils.setVisibility(view, visibility)

    @JvmStatic
    fun applyVisibility(view: View?, visibility: Int) = ViewUtils.setVisibility(view, visibility)

    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean) = ViewUtils.setVisible(view, visible)

    @JvmStatic
    fun isViewVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    @JvmStatic
    fun dpToPx(context: Context?, dp: Number): Float = ViewUtils.dpToPx(context, dp)

    @JvmStatic
    fun dipToPx(context: Context?, dp: Number): Float = ViewUtils.dpToPx(context, dp)

    @JvmStatic
    fun setLayoutSize(view: View?, width: Int, height: Int) = ViewUtils.setLayoutSize(view, width, height)

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int) = StatusBarUtils.setStatusBarColor(activity, color)

    /**
     * Lets the window draw the system bar backgrounds and resize for the soft keyboard, and
     * matches the status bar icons to the bar color.
     */
    @JvmStatic
    fun setupWindow(activity: Activity?) {
        val window = activity?.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        StatusBarUtils.apply(activity)
    }
}
