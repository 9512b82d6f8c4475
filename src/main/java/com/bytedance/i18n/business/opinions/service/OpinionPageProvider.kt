package com.bytedance.i18n.business.opinions.service

import android.app.Activity
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.core.BaseApplication

/** The opinion pages' activity classes, as the app's route table maps their routes. */
object OpinionPageProvider {
    private const val HASHTAG_DETAIL_ROUTE = "//topbuzz/hashtag_detail"

    /** Null when no activity is mapped to the hashtag detail route. */
    @Suppress("UNCHECKED_CAST")
    fun getHashtagDetailActivityClass(): Class<out Activity>? {
        val name = SmartRouter.buildRoute(BaseApplication.getInst(), HASHTAG_DETAIL_ROUTE).b()?.component?.className
            ?: return null
        return try {
            Class.forName(name) as Class<out Activity>
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
