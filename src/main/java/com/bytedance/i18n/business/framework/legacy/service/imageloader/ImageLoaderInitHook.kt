package com.bytedance.i18n.business.framework.legacy.service.imageloader

import com.ss.android.framework.imageloader.base.ImageLoaderInit

interface ImageLoaderInitHook {
    fun init(imageLoaderInit: ImageLoaderInit)

    class NoOpImageLoaderInitHook : ImageLoaderInitHook {
        // Leaves imageLoaderInit untouched.
        override fun init(imageLoaderInit: ImageLoaderInit) {
        }
    }
}
