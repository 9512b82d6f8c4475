package com.ss.android.application.app.core.util.init

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.ss.android.utils.ErrorReporter

/**
 * Runs an [InitAction] on the calling thread. A failure (an exception or a false result) is
 * reported and does not escape, so one step cannot stop the app's start.
 */
object InitActionRunner {
    private const val TAG = "InitActionRunner"

    @JvmStatic
    fun run(context: Context, action: InitAction): Boolean = run(context, action, false)

    /** With [logCost], the step's name and its time in milliseconds are written to the log. */
    @JvmStatic
    fun run(context: Context, action: InitAction, logCost: Boolean): Boolean {
        val start = SystemClock.elapsedRealtime()
        val ok = try {
            action.execute(context)
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            false
        }
        if (!ok) {
            Log.w(TAG, "${action.getName()} did not complete")
        }
        if (logCost) {
            Log.i(TAG, "${action.getName()} took ${SystemClock.elapsedRealtime() - start} ms")
        }
        return ok
    }
}
