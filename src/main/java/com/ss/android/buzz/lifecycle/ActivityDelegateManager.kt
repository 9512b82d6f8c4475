package com.ss.android.buzz.lifecycle

import android.app.Activity
import android.app.Application

/** Keeps the app's living activities in order of creation, the top one last. */
interface ActivityDelegateManager {
    /** Starts watching the application's activities; a later call with the same application does nothing. */
    fun init(app: Application)

    /** The activity most recently resumed and not yet destroyed, or null. */
    fun getTopActivity(): Activity?
}
