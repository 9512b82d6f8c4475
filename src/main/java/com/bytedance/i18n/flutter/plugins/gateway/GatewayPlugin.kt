/*
 * Gives callers a singleton entry point that forwards subscription changes to the SubscriptionApi
 * the ServiceLocator supplies.
 */
package com.bytedance.i18n.flutter.plugins.gateway

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.flutter.plugins.gateway.api.SubscriptionApi

object GatewayPlugin {

    /**
     * Looked up once, when the object is first touched, and reused afterwards, so a binding
     * registered later is not picked up.
     */
    private val subscriptionApi = ServiceLocator.get(SubscriptionApi::class.java)

    /** This object, under the name some callers use. */
    val instance: GatewayPlugin get() = this

    fun notifySubscription(subscribed: Boolean, subscribeId: Long) {
        subscriptionApi.notifySubscription(subscribed, subscribeId)
    }

}
