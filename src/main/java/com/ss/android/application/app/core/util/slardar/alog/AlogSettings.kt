package com.ss.android.application.app.core.util.slardar.alog

import android.content.Context
import com.ss.android.application.app.core.BaseApplication

/**
 * The log settings that the server hands down, kept in the "alog_settings" preferences: whether
 * log files are also kept in the app's external folder (off by default).
 */
object AlogSettings {
    private const val PREFS = "alog_settings"
    private const val KEY_KEEP_LOCAL_FILE = "keep_local_file"

    fun shouldKeepLocalFile(): Boolean {
        val context = BaseApplication.getInstance() ?: return false
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_KEEP_LOCAL_FILE, false)
    }

    fun setKeepLocalFile(keep: Boolean) {
        BaseApplication.getInstance()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean(KEY_KEEP_LOCAL_FILE, keep)?.apply()
    }
}
