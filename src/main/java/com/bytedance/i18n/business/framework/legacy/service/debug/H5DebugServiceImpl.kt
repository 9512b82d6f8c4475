package com.bytedance.i18n.business.framework.legacy.service.debug

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.framework.AppHolder

/** The H5 debug switches, kept in the "h5_debug" preferences; both are off until a debug screen sets them. */
class H5DebugServiceImpl : H5DebugService {

    private fun prefs(): SharedPreferences? = AppHolder.appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun isDevH5Enabled(): Boolean = prefs()?.getBoolean(KEY_DEV_H5, false) ?: false

    override fun isSdcardH5Enabled(): Boolean = prefs()?.getBoolean(KEY_SDCARD_H5, false) ?: false

    companion object {
        const val PREFS = "h5_debug"
        const val KEY_DEV_H5 = "dev_h5"
        const val KEY_SDCARD_H5 = "sdcard_h5"
    }
}
