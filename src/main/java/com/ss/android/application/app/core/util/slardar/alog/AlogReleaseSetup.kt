package com.ss.android.application.app.core.util.slardar.alog

import android.util.Log
import com.ss.android.agilelogger.ALog

/**
 * The log level of a release run: informational messages and above are kept.
 */
object AlogReleaseSetup {
    @Volatile
    private var applied = false

    @JvmStatic
    fun isApplied(): Boolean = applied

    @JvmStatic
    fun apply() {
        ALog.a(Log.INFO)
        applied = true
    }
}
