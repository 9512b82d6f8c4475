package com.ss.android.commons.dynamic.installer.callback

/** The host's error log, for the installer's failures. */
interface BuildCallback {
    fun logException(message: String, e: Throwable)
}
