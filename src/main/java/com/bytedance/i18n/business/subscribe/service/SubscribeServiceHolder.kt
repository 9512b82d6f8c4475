package com.bytedance.i18n.business.subscribe.service

import com.bytedance.i18n.locator.ServiceLocator

/** The same holder, under the name the feed's hashtag cards use. */
typealias SubscribeServiceManager = SubscribeServiceHolder

/** Hands out the follow service registered with ServiceLocator. */
object SubscribeServiceHolder {
    fun getService(): SubscribeService = ServiceLocator.getService(SubscribeService::class.java)
}
