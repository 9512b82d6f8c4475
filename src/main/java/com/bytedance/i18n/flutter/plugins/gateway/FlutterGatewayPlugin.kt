/*
 * Dispatches calls arriving on the Flutter method channel named api_gateway to a
 * GatewayMethodHandler and sends subscription changes back over the same channel. register creates
 * the channel and installs a new plugin instance as its handler. That instance takes its handler
 * from ServiceLocator unless one is passed in. The channel lives in the companion object, so
 * notifySubscription reaches Dart only after register has run, and a later register replaces the
 * channel that every instance uses.
 */
package com.bytedance.i18n.flutter.plugins.gateway

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.flutter.plugins.gateway.api.GatewayMethodHandler
import com.bytedance.i18n.flutter.plugins.gateway.api.SubscriptionApi
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

/**
 * Delegation makes every GatewayMethodHandler member forward to delegate, so the unqualified
 * sendHashtagSubscribe and postInterestPickResult calls in onMethodCall reach the same handler as
 * the explicit delegate calls.
 */
class FlutterGatewayPlugin(
    private val registrar: PluginRegistry.Registrar,
    private val delegate: GatewayMethodHandler = ServiceLocator.get(GatewayMethodHandler::class.java)
) :
    MethodChannel.MethodCallHandler, SubscriptionApi, GatewayMethodHandler by delegate {

    companion object {
        /**
         * Shared by all instances; null until register runs, and overwritten by each register
         * call.
         */
        var channel: MethodChannel? = null

        @JvmStatic
        fun register(registrar: PluginRegistry.Registrar) {
            channel = MethodChannel(registrar.messenger(), "api_gateway")
            // The handler built here uses the registrar passed to register, which onMethodCall
            // later asks for the current activity.
            channel?.setMethodCallHandler(FlutterGatewayPlugin(registrar))
        }
    }

    override fun notifySubscription(subscribed: Boolean, subscribeId: Long) {
        // Sends subscribe_id and subscribed to Dart as the subscriptionChanged method; while
        // channel is null the call is skipped without error.
        channel?.invokeMethod("subscriptionChanged", mapOf("subscribe_id" to subscribeId, "subscribed" to subscribed))
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Matches the method name sent from Dart and reads each argument by key with
        // call.argument, so a key Dart left out arrives as null. postInterestPickResult receives
        // no result, so this dispatch never answers that call, and unknown names are answered with
        // notImplemented.
        when (call.method) {
            "tryGetGps" -> delegate.requestGps(registrar.activity(), result)
            "setLightStatusBar" -> delegate.setLightStatusBar(registrar.activity(), result)
            "locationReverse" -> delegate.reverseLocation(call.argument("latitude"), call.argument("longitude"), result)
            "emailSignUpSendCode" -> delegate.sendSignUpCode(call.argument("email"), call.argument("password"), result)
            "emailSignUpVerify" -> delegate.verifySignUpEmail(call.argument("email"), call.argument("code"), result)
            "sendHashtagSubscribeAction" -> sendHashtagSubscribe(
                registrar.activity(),
                call.argument("isSetToFollow"),
                call.argument("hashtagInfo"),
                result
            )
            "pageCallBack" -> delegate.handlePageCallback(call.argument("param"), result)
            "log" -> delegate.writeLog(call.argument("content"), result)
            "poiList" -> delegate.fetchPoiList(
                call.argument("query"),
                call.argument("count"),
                call.argument("token"),
                call.argument("latitude"),
                call.argument("longitude"),
                result
            )
            "postInterestPickResult" -> postInterestPickResult(
                call.argument("interests"),
                call.argument("gender"),
                call.argument("generation")
            )
            else -> result.notImplemented()
        }
    }
}
