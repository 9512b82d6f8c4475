package com.ss.android.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.ss.android.framework.AppHolder

/**
 * Process-wide switches: the process this is, and the modes and features that a debug setting or
 * the start-up code turns (stored in the "app_flags" preferences).
 */
object AppFlags {
    /** Whether videos may be shared from the feed. */
    @JvmField
    @Volatile
    var enableVideoShare: Boolean = true

    private fun flag(key: String, def: Boolean): Boolean =
        AppHolder.appContext?.getSharedPreferences("app_flags", Context.MODE_PRIVATE)?.getBoolean(key, def) ?: def

    /** Stores one switch. */
    @JvmStatic
    fun set(key: String, value: Boolean) {
        AppHolder.appContext?.getSharedPreferences("app_flags", Context.MODE_PRIVATE)?.edit()?.putBoolean(key, value)?.apply()
    }

    /** In offline mode requests carry no live device ids. */
    @JvmStatic
    fun isOfflineMode(): Boolean = flag("offline_mode", false)

    /** In test mode requests carry fixed ids. */
    @JvmStatic
    fun isTestMode(): Boolean = flag("test_mode", false)

    fun isMessageAppEnabled(): Boolean = flag("message_app_enabled", true)

    fun isFeatureLifecycleEnabled(): Boolean = flag("feature_lifecycle_enabled", false)

    fun isLaunchTaskDisabled(): Boolean = flag("launch_task_disabled", false)

    /** The name of the process this runs in. */
    @JvmStatic
    fun processName(): String? {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName()
        }
        val context = AppHolder.appContext ?: return null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }

    /** True in the app's main process (the one named as the package). */
    fun isMainProcess(): Boolean {
        val name = processName() ?: return true
        return name == AppHolder.packageName || AppHolder.packageName == null
    }
}
