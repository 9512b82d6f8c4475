/*
 * Adds a red "+1" TextView, centered on the activity's decor view, then moves it 120 pixels up
 * while fading it out over 600 ms and removes it when the animation ends; each call adds its own
 * view.
 */
package com.ss.android.application.app.view

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Plays the short "+1" that floats up over the page when the user diggs an item.
 */
class ActionAnimHelper(activity: Activity) {
    private val context = activity.applicationContext

    fun playAnim(activity: Activity) {
        if (activity.isFinishing) return
        // Without a ViewGroup decor view there is nowhere to attach the label, so nothing plays.
        val root = activity.window?.decorView as? ViewGroup ?: return
        val view = TextView(activity).apply {
            text = "+1"
            textSize = 18f
            setTextColor(context.resources.getColor(android.R.color.holo_red_light))
        }
        root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        view.animate().translationYBy(-120f).alpha(0f).setDuration(600L)
            .withEndAction { root.removeView(view) }.start()
    }
}
