/*
 * Declares the native operations that the api_gateway channel dispatches to. Every method except
 * postInterestPickResult receives the channel's Result, through which the Dart caller gets its
 * single reply. Nullable parameters mirror channel arguments that Dart may omit.
 */
package com.bytedance.i18n.flutter.plugins.gateway.api

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

interface GatewayMethodHandler {

    fun requestGps(activity: Activity, result: MethodChannel.Result)

    fun setLightStatusBar(activity: Activity, result: MethodChannel.Result)

    fun reverseLocation(latitude: Double?, longitude: Double?, result: MethodChannel.Result)

    fun sendSignUpCode(email: String?, password: String?, result: MethodChannel.Result)

    fun verifySignUpEmail(email: String?, code: String?, result: MethodChannel.Result)

    /**
     * hashtagInfo is typed Any?, so whatever structure Dart sends is passed on without conversion.
     */
    fun sendHashtagSubscribe(activity: Activity, isSetToFollow: Boolean?, hashtagInfo: Any?, result: MethodChannel.Result)

    fun writeLog(content: String?, result: MethodChannel.Result)

    fun handlePageCallback(param: String?, result: MethodChannel.Result)

    fun fetchPoiList(query: String?, count: Int?, token: String?, latitude: Double?, longitude: Double?, result: MethodChannel.Result)

    /**
     * Takes no Result, so the Dart call that triggers it gets no reply through this interface.
     */
    fun postInterestPickResult(interests: List<Map<String, Any>>?, gender: Int?, generation: Int?)
}
