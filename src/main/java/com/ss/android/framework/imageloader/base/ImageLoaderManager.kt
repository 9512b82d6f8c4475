package com.ss.android.framework.imageloader.base

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.ss.android.framework.AppHolder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's image loader as a whole: [initialized] tells whether it was set up (so a caller need
 * not create it only to clear it), and [releaseMemory] drops the images that Glide keeps in memory.
 */
class ImageLoaderManager private constructor() {

    /** Clears Glide's memory cache and bitmap pool; Glide wants that on the main thread. */
    fun releaseMemory() {
        val context = AppHolder.appContext ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory()
        } else {
            Handler(Looper.getMainLooper()).post { Glide.get(context).clearMemory() }
        }
    }

    companion object {
        @JvmField
        val initialized: AtomicBoolean = ImageLoaderInitState.initialized

        private val INSTANCE by lazy { ImageLoaderManager() }

        @JvmStatic
        fun getInstance(): ImageLoaderManager = INSTANCE
    }
}
