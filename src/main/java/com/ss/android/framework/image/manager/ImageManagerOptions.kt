package com.ss.android.framework.image.manager

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.image.ObjectConfigurator

/**
 * Options of the image manager's downloads. The app name, when one is set, goes into the
 * User-Agent of each download. [get] builds the options once, handing them to every
 * ObjectConfigurator that ServiceLocator finds.
 */
class ImageManagerOptions {

    var appName: String? = null
        private set

    fun setAppName(name: String?) {
        appName = name
    }

    /** The User-Agent of a download: "<appName> image-manager", or null without an app name. */
    fun userAgent(): String? = appName?.takeIf { it.isNotEmpty() }?.let { "$it image-manager" }

    companion object {
        @Volatile
        private var current: ImageManagerOptions? = null

        @JvmStatic
        fun get(): ImageManagerOptions {
            current?.let { return it }
            synchronized(this) {
                current?.let { return it }
                val options = ImageManagerOptions()
                for (configurator in ServiceLocator.loadAll(ObjectConfigurator::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    (configurator as ObjectConfigurator<ImageManagerOptions>).configure(options)
                }
                current = options
                return options
            }
        }
    }
}
