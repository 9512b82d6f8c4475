package com.bytedance.i18n.business.subscribe.service

import com.bytedance.i18n.locator.ServiceLocator

/** Hands out the follow service registered with ServiceLocator. */
object SubscribeServiceHolder {
    fun getService(): SubscribeService = ServiceLocator.getService(SubscribeService::class.java)
}
