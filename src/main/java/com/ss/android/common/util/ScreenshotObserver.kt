/*
 * Watches the screenshot folder for files closed after writing and reports a Screenshot stat event
 * for each new path, tagged with the activity's class name. Watching can start only if storage
 * read permission was granted when the observer was built, or on pre-JellyBean devices. Events
 * arrive on the observer's own thread and are posted to the activity's main looper before
 * tracking.
 */
package com.ss.android.common.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.os.Handler
import androidx.core.app.ActivityCompat
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvents

class ScreenshotObserver(private val activity: Activity) :
    FileObserver(SCREENSHOT_DIR, FileObserver.CLOSE_WRITE) {
    private var lastPath: String? = null

    /**
     * Computed once at construction and not updated afterwards in this class, so permission
     * granted later does not enable watching.
     */
    @Volatile
    private var watching = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ||
        ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
    private val handler = Handler(activity.mainLooper)
    override fun onEvent(event: Int, path: String?) {
        if (event == CLOSE_WRITE && path != null) {
            // A path equal to the previous one, ignoring case, is skipped, so repeated write
            // events for one screenshot are reported once.
            if (path.equals(lastPath, ignoreCase = true)) {
                return
            }
            lastPath = path
            // FileObserver calls onEvent on its own thread, so tracking is posted to the main
            // looper.
            handler.post { reportScreenshot() }
        }
    }

    fun startWatchingDir() {
        // Without permission at construction this does nothing, so no events are ever reported.
        if (watching) {
            super.startWatching()
        }
    }

    fun stopWatchingDir() {
        super.stopWatching()
    }

    private fun reportScreenshot() {
        val event = StatEvents.Screenshot()
        event.mSimpleClassName = activity.javaClass.simpleName
        EventTracker.track(activity.application, event)
    }

    companion object {
        /**
         * A fixed Pictures/Screenshots path under external storage; screenshots saved elsewhere
         * are not seen.
         */
        private val SCREENSHOT_DIR =
            Environment.getExternalStorageDirectory().toString() + "/Pictures/Screenshots/"
    }
}
