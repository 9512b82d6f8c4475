package com.bytedance.i18n.business.subscribe.service

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.subscribe.SubscribeManager

/** The same holder, under the name the feed's hashtag cards use. */
typealias SubscribeServiceManager = SubscribeServiceHolder

/** Hands out the follow service registered with ServiceLocator. */
object SubscribeServiceHolder {
    /** This object, as Java callers reach it. */
    @JvmField
    val instance: SubscribeServiceHolder = this

    fun getService(): SubscribeService = ServiceLocator.getService(SubscribeService::class.java)

    fun getSubscribeManager(): SubscribeManager = getService().getSubscribeManager()
}
