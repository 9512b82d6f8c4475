package com.ss.android.application.callback

import android.content.Context
import com.ss.android.framework.statistic.event.EventTracker

/**
 * Gives the [ShareTracker] that sends a screen's actions on items (digg, favor, share,
 * subscribe) to the server. The names are the forms callers use; all give a tracker for the
 * context.
 */
interface TrackerProvider {
    fun getTracker(context: Context?): ShareTracker

    fun create(context: Context?): ShareTracker = getTracker(context)

    fun createTracker(context: Context?): ShareTracker = getTracker(context)

    fun getShareTracker(context: Context?): ShareTracker = getTracker(context)
}

/**
 * The app's tracker provider: a new tracker for each caller, on the application context.
 */
class DefaultTrackerProvider : TrackerProvider {
    override fun getTracker(context: Context?): ShareTracker = ShareTracker(context?.applicationContext)
}

/** The app's event tracker provider: the one [EventTracker], for every page. */
class DefaultEventTrackerProvider : EventTrackerProvider {
    override fun create(context: Context?): EventTracker = EventTracker
}
