/*
 * Serves the Flutter gateway's method calls on Android by turning each one into a network request,
 * a helper call or a page callback, and answering through the MethodChannel.Result it is given.
 * The sign-up, reverse-geocode and POI-list methods start a coroutine on the API executor, then
 * switch to the main dispatcher before replying. They report failures as a successful reply with
 * an error map rather than as a channel error. Location and status-bar work goes to a
 * LocationChannel, and hashtag following goes to a HashtagFollowManager; both are created once per
 * handler instance. Response models are turned into plain maps through toMap, which uses the
 * shared Gson.
 */
package com.ss.android.commons.business.dynamic.flutter.business.gateways.api

import android.app.Activity
import android.util.Log
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.flutter.plugins.gateway.api.GatewayMethodHandler
import com.ss.android.article.master.id.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.nearby.model.LocationListResponse
import com.ss.android.commons.business.dynamic.flutter.business.location.LocationChannel
import com.ss.android.commons.business.dynamic.flutter.business.activation.ActivationUrlProvider
import com.ss.android.commons.business.dynamic.flutter.business.hashtag.HashtagFollowManager
import com.ss.android.coremodel.LocationResponse
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.utils.GsonProvider
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ApiGatewayServiceImpl : GatewayMethodHandler {
    val gson: Gson = GsonProvider.get()
    private val businessHelper = LocationChannel()
    private val hashtagHelper = HashtagFollowManager()

    override fun sendSignUpCode(email: String?, pwd: String?, result: MethodChannel.Result) {
        // When there is no connection, the code replies at once without making a request. The
        // reply is posted to the main dispatcher because Flutter expects Result to be answered on
        // the platform thread.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.get())) {
            GlobalScope.launch(ThreadPools.getMainDispatcher()) { result.success(mapOf("message" to "error", "error_message" to BaseApplication.get().getString(R.string.no_network))) }
            return
        }
        GlobalScope.launch(ThreadPools.getApiExecutor()) {
            try {
                // The activation URL is sent as the "next" parameter. If it has no value, the code
                // replies with an error and sends no request.
                val nextUrl = ActivationUrlProvider.instance.getActivationUrl()
                if (nextUrl != null) {
                    val params = mapOf(
                            "type" to "1",
                            "email" to email,
                            "password" to pwd,
                            "next" to nextUrl
                    )
                    val response = ServiceLocator.get(EmailSignupApi::class.java).getCandidateList(params as Map<String, Any>)
                    val json = JSONObject(response)
                    // Every message other than "success" is treated as a failure. This includes
                    // the empty string that optString returns when the key is absent.
                    var message = json.optString("message") ?: "error"
                    val map: Map<String, Any>
                    if (message == "success") {
                        map = mapOf(
                                "message" to "success"
                        )
                    } else {
                        val data = json.optJSONObject("data")
                        val errMsg = data?.optString("description") ?: ""
                        // The code defaults to 999 only when "data" is missing. If "data" is
                        // present but has no "error_code", optInt gives 0.
                        val code = data?.optInt("error_code") ?: 999

                       map = mapOf(
                                "message" to message,
                                "error_message" to errMsg,
                                "code" to code
                        )
                    }

                    withContext(ThreadPools.getMainDispatcher()) { result.success(map) }
                } else {
                    withContext(ThreadPools.getMainDispatcher()) { result.success(mapOf("message" to "error", "error_message" to "email active url has not been config" )) }
                }
            } catch (e: Exception) {
                // This reply carries only an error_message key and has no message key, unlike the
                // other error replies.
                withContext(ThreadPools.getMainDispatcher()) { result.success(mapOf("error_message" to "Request occur error, please feedback.")) }
            }
        }
    }

    override fun postInterestPickResult(list: List<Map<String, Any>>?, duration: Int?, skipped: Int?) {
    }

    override fun verifySignUpEmail(email: String?, pwd: String?, result: MethodChannel.Result) {
        // do nothing currently
        result.notImplemented()
    }

    override fun reverseLocation(latitude: Double?, longitude: Double?, result: MethodChannel.Result) {
        GlobalScope.launch(ThreadPools.getApiExecutor()) {
            try {
                // Both coordinates are required. Note that getLocation takes longitude before
                // latitude.
                if (latitude != null && longitude != null) {
                    val response = ServiceLocator.get(NetworkClient::class.java).getLocation(longitude, latitude)
                    val address = GsonProvider.get().fromJson(response, LocationResponse::class.java)
                    withContext(ThreadPools.getMainDispatcher()) { result.success(toMap(address.getData())) }
                } else {
                    withContext(ThreadPools.getMainDispatcher()) { result.success(mapOf("message" to "error")) }
                }
            } catch (e: Exception) {
                withContext(ThreadPools.getMainDispatcher()) { result.success(mapOf("message" to "error")) }
            }
        }
    }

    override fun fetchPoiList(query: String?, count: Int?, token: String?, latitude: Double?, longitude: Double?, result: MethodChannel.Result) {
        GlobalScope.launch(ThreadPools.getApiExecutor()) {
            try {
                // Null arguments (no page token on a first page) are left out of the query.
                val params = mapOf(
                        "query" to query,
                        "count" to count,
                        "page_token" to token,
                        "latitude" to latitude,
                        "longitude" to longitude
                ).filterValues { it != null }
                // After the filter, no value is null, and the cast to non-null values depends on
                // that.
                val response = ServiceLocator.get(NetworkClient::class.java).getLocationList(
                        params.toMutableMap() as MutableMap<String, Any>
                )
                val result_new = GsonProvider.get().fromJson(response, LocationListResponse::class.java)
                withContext(ThreadPools.getMainDispatcher()) {
                    // Gson returns null for an empty body. A missing response or missing data is
                    // reported as an error map.
                    if (result_new != null && result_new.getData() != null) {
                        result.success(toMap(result_new.getData()))
                    } else {
                        result.success(mapOf("message" to "error"))
                    }
                }
            } catch (e: Exception) {
                withContext(ThreadPools.getMainDispatcher()) { result.success(mapOf("message" to "error")) }
            }

        }
    }

    override fun handlePageCallback(poi: String?, result: MethodChannel.Result) {
        // When poi is null, the callback still runs, but it receives an empty map.
        val data = if (poi != null) mapOf("poi" to poi) else mapOf()
        // Hand the picked POI to the location search page's registered callback, then unregister it
        val eventHandler = com.ss.android.application.app.core.flutter.page.callback.PageCallbackRegistry.routes()["/LocationSearchPage"] as com.ss.android.application.app.core.flutter.page.callback.PageCallback?
        eventHandler?.handle(data)
        // Removing the callback makes it single-use. A second call finds no handler and only
        // replies success.
        com.ss.android.application.app.core.flutter.page.callback.PageCallbackRegistry.remove("/LocationSearchPage")
        result.success(mapOf("message" to "success"))
    }

    override fun writeLog(message: String?, result: MethodChannel.Result) {
        if (message != null) Log.d("flutter_log", message)
        // An empty string is returned so that the Dart side's awaited call completes.
        result.success("")
    }

    override fun requestGps(activity: Activity, result: MethodChannel.Result) {
        businessHelper.startLocation(activity, result)
    }

    override fun setLightStatusBar(activity: Activity, result: MethodChannel.Result) {
        businessHelper.setStatusBarWhite(activity, result)
    }

    override fun sendHashtagSubscribe(activity: Activity, followStatus: Boolean?, item: Any?, result: MethodChannel.Result) {
        try {
            // If item is not a map, the cast throws. The catch reports that as a channel error
            // with the code "hashtag subscribe failed".
            val json = JSONObject(item as Map<String, Any>)
            val model = HashtagDetail()
            model.parseJson(json)
            // A null followStatus is passed as false.
            hashtagHelper.followHashtag(activity, followStatus ?: false, model, result)
        } catch (e: Exception) {
            result.error("hashtag subscribe failed", e.message, null)
        }
    }

    /**
     * Converts any model to a map by serialising it to JSON and parsing it back as Map<String,
     * Any> with the shared Gson. By Gson's default rules, numbers come back as Double, so a field
     * holding 3 arrives on the Dart side as 3.0. Nested objects come back as nested maps.
     */
    fun <T> toMap(item: T?): Map<String, Any> {
        val jsonStr = gson.toJson(item)
        return gson.fromJson<Map<String, Any>>(jsonStr, object : TypeToken<Map<String, Any>>() {}.type)
    }
}
