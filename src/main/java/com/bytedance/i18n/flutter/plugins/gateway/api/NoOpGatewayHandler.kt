/*
 * Turns down every gateway request. Each method that receives a Result answers it with
 * notImplemented, which the Dart side sees as a MissingPluginException rather than a call left
 * waiting. postInterestPickResult has no Result to answer, so it simply returns.
 */
package com.bytedance.i18n.flutter.plugins.gateway.api

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

class NoOpGatewayHandler : GatewayMethodHandler {
    /**
     * Empty because there is no Result here to report to.
     */
    override fun postInterestPickResult(interests: List<Map<String, Any>>?, gender: Int?, generation: Int?) {
    }

    /**
     * The arguments are ignored; only the Result is used, so any values, including nulls, give the
     * same answer.
     */
    override fun requestGps(activity: Activity, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun setLightStatusBar(activity: Activity, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun reverseLocation(latitude: Double?, longitude: Double?, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun sendSignUpCode(email: String?, password: String?, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun verifySignUpEmail(email: String?, code: String?, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun sendHashtagSubscribe(
        activity: Activity, isSetToFollow: Boolean?, hashtagInfo: Any?, result: MethodChannel.Result
    ) {
        result.notImplemented()
    }

    override fun writeLog(content: String?, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun handlePageCallback(param: String?, result: MethodChannel.Result) {
        result.notImplemented()
    }

    override fun fetchPoiList(
        query: String?, count: Int?, token: String?, latitude: Double?, longitude: Double?, result: MethodChannel.Result
    ) {
        result.notImplemented()
    }
}
