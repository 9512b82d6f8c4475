package com.bytedance.news.preload.cache

import android.content.Context
import com.ss.android.framework.AppHolder

/** The template preload's app-wide state: the [context] its cache database opens with. */
class PreloadManager private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: PreloadManager? = null

        /** Null until the app's context is known. */
        @JvmStatic
        fun getInstance(): PreloadManager? = instance ?: synchronized(this) {
            instance ?: AppHolder.appContext?.let { PreloadManager(it.applicationContext ?: it) }?.also { instance = it }
        }
    }
}
