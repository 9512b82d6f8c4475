package com.ss.android.buzz

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Finds the activity behind a view or context, and switches an activity's window to and from
 * full screen.
 */
object ActivityUtils {

    /** The activity that the context is or wraps; null for the Application and the like. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            c = (c as? ContextWrapper)?.baseContext ?: return null
        }
        return null
    }

    @JvmStatic
    fun findActivity(view: View?): Activity? = findActivity(view?.context)

    /** The view's activity when it is an AppCompatActivity, as all the app's screens are. */
    @JvmStatic
    fun getActivity(view: View?): AppCompatActivity? = findActivity(view) as? AppCompatActivity

    /** Hides (true) or shows again (false) the status bar of the activity's window. */
    @JvmStatic
    fun setFullScreen(activity: Activity?, fullScreen: Boolean) {
        val window = activity?.window ?: return
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
