package com.ss.android.application.app.core.callback

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator

/**
 * Told once, on the first start after the app is installed, so a part can arm what a new user sees
 * (the user guides, ...). Implementations are registered with ServiceLocator.
 */
interface FirstInstallCallback {
    fun onFirstInstall()

    companion object {
        private const val PREFS = "app_first_install"
        private const val KEY_DONE = "first_install_dispatched"

        /**
         * Calls every registered callback when this is the first start since install; later
         * starts call none. Returns whether they were called.
         */
        @JvmStatic
        fun dispatchOnFirstInstall(context: Context): Boolean {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            if (prefs.getBoolean(KEY_DONE, false)) {
                return false
            }
            prefs.edit().putBoolean(KEY_DONE, true).apply()
            ServiceLocator.getServices(FirstInstallCallback::class.java).forEach { it.onFirstInstall() }
            return true
        }
    }
}
