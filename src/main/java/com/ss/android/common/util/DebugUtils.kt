package com.ss.android.common.util

import android.content.pm.ApplicationInfo
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.framework.AppHolder

/**
 * Whether the app runs as a debug build: isDebuggable reads the Application's debuggable flag,
 * isDebugMode is that or the build's debug switch (UrlGlobals.debugEnabled).
 */
object DebugUtils {

    @JvmStatic
    fun isDebuggable(): Boolean {
        val info = AppHolder.appContext?.applicationInfo ?: return false
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun isDebugMode(): Boolean = UrlGlobals.debugEnabled || isDebuggable()
}
