package com.ss.android.application.app.core.util.slardar.alog

import com.ss.android.utils.kit.Logger

/** The app's log lines for the sign-in flow; they go to the app log. */
object AlogLogger {
    @JvmStatic
    fun log(tag: String, msg: String) = Logger.log(tag, msg)
}
