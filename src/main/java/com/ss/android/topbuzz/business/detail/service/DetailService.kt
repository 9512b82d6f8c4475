package com.ss.android.topbuzz.business.detail.service

import android.app.Activity
import com.bytedance.i18n.locator.ServiceLocator

/**
 * The detail module's service: which pages it shows articles in. Found through ServiceLocator
 * (DetailServiceImpl is registered).
 */
interface DetailService {
    /** The page that shows live videos. */
    fun liveActivityClass(): Class<out Activity>?

    companion object {
        /** The registered detail service, or null when none is registered. */
        fun getInstanceOrNull(): DetailService? = ServiceLocator.getServiceOrNull(DetailService::class.java)

        /** The live video page of the registered service; null when no service is registered. */
        fun getLiveActivityClass(): Class<out Activity>? = getInstanceOrNull()?.liveActivityClass()
    }
}
