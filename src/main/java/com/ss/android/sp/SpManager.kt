package com.ss.android.sp

import android.content.Context
import com.ss.android.framework.AppHolder
import com.ss.android.network.threadpool.ThreadPoolExecutors

/**
 * Opens the app's most used preference files early, off the main thread, so that the first
 * reads on the main thread find them loaded.
 */
object SpManager {
    /** The preference files read during launch. */
    private val PRELOAD = listOf("app_launch_detector", "client_ab_sp_model", "buzz__pref_model", "share_config")

    @Volatile
    private var preloaded = false

    @JvmStatic
    fun preload() {
        if (preloaded) return
        preloaded = true
        val context = AppHolder.appContext ?: return
        ThreadPoolExecutors.runOnBackground(Runnable {
            for (name in PRELOAD) {
                context.getSharedPreferences(name, Context.MODE_PRIVATE).all
            }
        })
    }
}
