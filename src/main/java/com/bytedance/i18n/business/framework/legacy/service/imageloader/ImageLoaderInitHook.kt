package com.bytedance.i18n.business.framework.legacy.service.imageloader

import com.ss.android.framework.imageloader.base.ImageLoaderInit

interface ImageLoaderInitHook {
    fun init(imageLoaderInit: ImageLoaderInit)

    /** Installs the hook on a loader component: the same as [init]. */
    fun install(imageLoaderInit: ImageLoaderInit) = init(imageLoaderInit)

    class NoOpImageLoaderInitHook : ImageLoaderInitHook {
        // Leaves imageLoaderInit untouched.
        override fun init(imageLoaderInit: ImageLoaderInit) {
        }
    }
}
