package com.ss.android.application.app.nativeprofile.builder

import android.content.Context
import com.ss.android.application.app.nativeprofile.router.NativeProfileRouter
import com.ss.android.framework.statistic.params.EventParamHelper

/** Opens a user's profile page: the fields of [NativeProfileRouter]'s builder, then [open]. */
class ProfileIntentBuilder private constructor(private val context: Context?) {
    private val builder = context?.let { NativeProfileRouter.builder(it) }

    fun userId(userId: Long) = apply { builder?.userId(userId) }
    fun name(name: String?) = apply { builder?.userName(name) }
    fun avatar(avatarUrl: String?) = apply { builder?.avatarUrl(avatarUrl) }
    fun targetTab(tab: String?) = apply { builder?.targetTab(tab) }
    fun logPb(logPb: String?) = apply { builder?.logPb(logPb) }

    /** Nothing opens without a context or while no profile page is in the route table. */
    fun open(eventParamHelper: EventParamHelper?) {
        val intent = builder?.build(eventParamHelper) ?: return
        context?.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun with(context: Context?) = ProfileIntentBuilder(context)
    }
}
