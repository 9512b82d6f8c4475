/*
 * Turns the profile-page route and the fields set on a builder into an Intent. Callers get a
 * Builder from builder(context), set any fields in any order, then call build. A field left null
 * adds no extra, but user_id is always put, as 0 when it was never set.
 */
package com.ss.android.application.app.nativeprofile.router

import android.content.Context
import android.content.Intent
import com.bytedance.router.SmartRouter
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Builds the intent of a user's profile page, reached by its route; null while no profile page is
 * in the route table.
 */
object NativeProfileRouter {
    const val ROUTE = "//buzz/user_profile_v2"

    @JvmStatic
    fun builder(context: Context): Builder = Builder(context)

    class Builder(private val context: Context) {
        private var userId = 0L
        private var avatarUrl: String? = null
        private var userName: String? = null
        private var targetTab: String? = null
        private var logPb: String? = null

        fun userId(value: Long) = apply { userId = value }
        fun avatarUrl(value: String?) = apply { avatarUrl = value }
        fun userName(value: String?) = apply { userName = value }
        fun targetTab(value: String?) = apply { targetTab = value }
        fun logPb(value: String?) = apply { logPb = value }

        fun build(eventParamHelper: EventParamHelper?): Intent? {
            val intent = SmartRouter.buildRoute(context, ROUTE).b()
            // When the route resolves to no activity, the component stays unset and build returns
            // null without adding any extras, so a caller must check the result before starting
            // it.
            if (intent.component == null) {
                return null
            }
            intent.putExtra("user_id", userId)
            avatarUrl?.let { intent.putExtra("avatar_url", it) }
            userName?.let { intent.putExtra("user_name", it) }
            targetTab?.let { intent.putExtra("target_tab", it) }
            logPb?.let { intent.putExtra("log_pb", it) }
            // The statistics params go in last as one bundle, so a key that is also among the
            // named extras ends with the helper's value.
            eventParamHelper?.let { intent.putExtras(it.toBundle(null)) }
            return intent
        }
    }
}
