package com.bytedance.i18n.flutter.plugins.gateway.api

/**
 * Describes how a subscription change, keyed by a numeric id, is announced; GatewayPlugin calls it
 * and FlutterGatewayPlugin implements it.
 */
interface SubscriptionApi {
    fun notifySubscription(subscribed: Boolean, subscribeId: Long)
}
