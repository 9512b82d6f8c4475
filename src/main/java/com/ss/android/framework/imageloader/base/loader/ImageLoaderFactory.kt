package com.ss.android.framework.imageloader.base.loader

import com.bumptech.glide.Glide
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.framework.imageloader.base.ImageLoader

/** Hands out the app's image loader, with its cache controls. */
object ImageLoaderFactory {

    @JvmStatic
    fun getLoader(): Loader = Loader

    /** The app's image loader. */
    @JvmStatic
    fun getInstance(): ImageLoader = ImageLoader.getInstance()

    object Loader {
        val imageLoader: ImageLoader get() = ImageLoader.getInstance()

        /** Frees the decoded images that Glide keeps in memory; call it on the main thread. */
        fun clearMemoryCache() {
            Glide.get(BaseApplication.getInstance()).clearMemory()
        }
    }
}
