package com.ss.android.framework.permission

import android.content.Intent
import android.os.Build
import android.provider.Settings

/** Permission screens of the system. */
object PermissionHelper {
    /** The system's battery-optimisation white list screen; null before Android 6, which has none. */
    @JvmStatic
    fun buildWhiteListIntent(): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS) else null
}
