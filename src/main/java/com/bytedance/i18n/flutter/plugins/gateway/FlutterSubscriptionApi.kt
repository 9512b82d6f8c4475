package com.bytedance.i18n.flutter.plugins.gateway

import com.bytedance.i18n.flutter.plugins.gateway.api.SubscriptionApi

/**
 * The registered SubscriptionApi: tells Flutter of a follow change on the api_gateway channel of
 * the newest registered [FlutterGatewayPlugin]; nothing is sent while none is registered.
 */
object FlutterSubscriptionApi : SubscriptionApi {
    override fun notifySubscription(subscribed: Boolean, subscribeId: Long) {
        FlutterGatewayPlugin.channel?.invokeMethod("subscriptionChanged", mapOf("subscribe_id" to subscribeId, "subscribed" to subscribed))
    }
}
