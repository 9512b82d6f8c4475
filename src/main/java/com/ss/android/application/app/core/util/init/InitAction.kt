package com.ss.android.application.app.core.util.init

import android.content.Context

/**
 * One step of the app's start (the log, the monitor, ...), run by [InitActionRunner]; [execute]
 * returns whether the step is set up.
 */
interface InitAction {
    fun execute(context: Context): Boolean

    fun getName(): String
}
