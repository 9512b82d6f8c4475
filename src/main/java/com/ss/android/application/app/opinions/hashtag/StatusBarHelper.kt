/*
 * Makes the status bar transparent and places a black view of chosen opacity, as tall as the
 * status bar, into the activity's content view to tint it. setTranslucentStatusBar sets the window
 * flags first and then adds or reuses that view. The view is found again by its id, so repeated
 * calls recolor one view rather than stacking new ones.
 */
package com.ss.android.application.app.opinions.hashtag

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.ss.android.article.master.id.R

object StatusBarHelper {
    private val fakeStatusBarViewId = R.id.statusbarutil_fake_status_bar_view
    private val fakeStatusBarOverViewId = R.id.statusbarutil_fake_status_bar_over_view
    private val translucentViewId = R.id.statusbarutil_translucent_view


    fun setTranslucentStatusBar(activity: Activity, statusBarAlpha: Int) {
        // Below KitKat nothing is changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        setStatusBarFlags(activity)
        addTranslucentView(activity, statusBarAlpha)
    }

    fun addTranslucentView(activity: Activity, statusBarAlpha: Int) {
        val contentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
        var fakeTranslucentView = contentView.findViewById<View>(translucentViewId)
        if (fakeTranslucentView != null) {
            // Only GONE is undone; an INVISIBLE view keeps that state but still gets the new
            // color.
            if (fakeTranslucentView.visibility == View.GONE) {
                fakeTranslucentView.visibility = View.VISIBLE
            }
            // statusBarAlpha is the alpha channel from 0 to 255: 0 leaves the bar clear, 255 gives
            // opaque black, and 128 gives roughly half-opaque black.
            fakeTranslucentView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0))
        } else {
            contentView.addView(createTranslucentView(activity, statusBarAlpha))
        }
    }

    private fun setStatusBarFlags(activity: Activity) {
        // Lollipop and later make the window draw a transparent bar color itself; KitKat only
        // offers the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.statusBarColor = Color.TRANSPARENT
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun createTranslucentView(activity: Activity, statusBarAlpha: Int): View {
        val statusBarView = View(activity)
        // The height equals the system status bar height, so the view covers exactly the bar area.
        statusBarView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity))
        statusBarView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0))
        // Uses the id that addTranslucentView searches for, which lets later calls find and reuse
        // this view.
        statusBarView.id = R.id.statusbarutil_translucent_view
        return statusBarView
    }


    /**
     * 获取状态栏的高度
     *
     * @param context context
     * @return 状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's own status_bar_height dimension; if it is not defined the id is
        // 0 and getDimensionPixelSize throws Resources.NotFoundException.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }
}
