package com.ss.android.utils.kit

import android.util.Log

/**
 * The app's log: every call goes to android.util.Log when its level is at or above the level set
 * with setLogLevel (Log.VERBOSE = 2 ... Log.ERROR = 6). The short names (d, i, w, e, v) and the long
 * names (debug, info, warn, error, verbose) are the same calls.
 */
object Logger {

    @Volatile
    private var logLevel = Log.INFO

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    /** True when debug lines are written, that is when the level is Log.DEBUG or lower. */
    @JvmStatic
    fun isDebug(): Boolean = logLevel <= Log.DEBUG

    @JvmStatic
    fun isDebugMode(): Boolean = isDebug()

    @JvmStatic
    fun isDebuggable(): Boolean = isDebug()

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        write(Log.VERBOSE, tag, msg, null)
    }

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        verbose(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String?, msg: String?, tr: Throwable? = null) {
        write(Log.DEBUG, tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) {
        debug(tag, msg, tr)
    }

    /** A plain log line, written at debug level. */
    @JvmStatic
    fun log(tag: String?, msg: String?) {
        debug(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, msg: String?, tr: Throwable? = null) {
        write(Log.INFO, tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) {
        info(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String?, msg: String?, tr: Throwable? = null) {
        write(Log.WARN, tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null) {
        warn(tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: String?, tr: Throwable? = null) {
        write(Log.ERROR, tag, msg, tr)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        error(tag, msg, tr)
    }

    /** Writes the throwable with its stack trace at warn level. */
    @JvmStatic
    fun logException(tr: Throwable?) {
        if (tr != null) {
            write(Log.WARN, "Logger", tr.toString(), tr)
        }
    }

    private fun write(level: Int, tag: String?, msg: String?, tr: Throwable?) {
        if (level < logLevel) {
            return
        }
        val safeTag = if (tag.isNullOrEmpty()) "Logger" else tag
        val text = if (tr == null) msg ?: "" else (msg ?: "") + '\n' + Log.getStackTraceString(tr)
        Log.println(level, safeTag, text)
    }
}
