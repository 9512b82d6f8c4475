package com.bytedance.i18n.business.subscribe.service

/** Hands out the follow service registered with ServiceLocator, as [SubscribeServiceHolder] does. */
class SubscribeServiceLocator private constructor() {
    fun getSubscribeService(): SubscribeService = SubscribeServiceHolder.getService()

    companion object {
        val instance = SubscribeServiceLocator()
    }
}
