package com.bytedance.i18n.appbrand_service

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator

/**
 * Host side of the mini-app engine: the router asks it whether it opens a link's host and hands
 * such links to it. Found through ServiceLocator.
 */
interface AppBrandService {

    /** Sets the engine up while the router starts; [debug] turns on its debug mode. */
    fun configure(debug: Boolean)

    /** Starts the engine once the app's location and cookies are set up; [enabled] lets it open mini-apps. */
    fun init(enabled: Boolean)

    /** Whether links with this [host] are mini-apps that [open] shows. A null host is never one. */
    fun canHandle(host: String?): Boolean

    /** Opens the mini-app that [url] names. */
    fun open(context: Context, url: String)

    companion object {
        /**
         * Loads the registered service while the user context starts, so that its set-up runs
         * before the first link reaches it. Without a registered service this does nothing.
         */
        @JvmStatic
        fun initialize() {
            ServiceLocator.getServiceOrNull(AppBrandService::class.java)
        }
    }
}
