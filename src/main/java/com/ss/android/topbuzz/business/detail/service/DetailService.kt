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

    /** The action type the detail page's share panel opens with (see ArticleShareHelper). */
    fun getActionType(): Int = DEFAULT_ACTION_TYPE

    /** The layout of the action bar under a detail article (dig, bury, favor and two share slots). */
    fun getNatantLayoutRes(): Int = com.ss.android.article.master.id.R.layout.detail_info_natant_view_layout

    /** The detail service with the defaults and no live page. */
    class Default : DetailService {
        override fun liveActivityClass(): Class<out Activity>? = null
    }

    companion object {
        const val DEFAULT_ACTION_TYPE = 1

        /** The registered detail service, or one with the defaults when none is registered. */
        @JvmStatic
        fun getInstance(): DetailService = getInstanceOrNull() ?: Default()

        /** The registered detail service, or null when none is registered. */
        fun getInstanceOrNull(): DetailService? = ServiceLocator.getServiceOrNull(DetailService::class.java)

        /** The live video page of the registered service; null when no service is registered. */
        fun getLiveActivityClass(): Class<out Activity>? = getInstanceOrNull()?.liveActivityClass()
    }
}
