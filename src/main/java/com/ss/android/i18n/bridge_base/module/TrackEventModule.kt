/*
 * Handles the "app.trackEvents" bridge call. It parses the properties text as a JSON array and
 * takes event_name and event_params from each entry. Each pair goes to the optional delegate
 * together with a property limit taken from version. After the loop it replies "success" to the
 * bridge, also when no activity is available.
 */
package com.ss.android.i18n.bridge_base.module

import android.app.Activity
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.utils.toJsonObj
import org.json.JSONArray
import org.json.JSONException

class TrackEventModule(private val delegate: TrackEventDelegate? = null) {

    @com.bytedance.sdk.bridge.a.c(a = "app.trackEvents", c = "ASYNC")
    @Throws(JSONException::class)
    fun trackEventBridge(
        @com.bytedance.sdk.bridge.a.b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @com.bytedance.sdk.bridge.a.d(a = "properties") properties: String?,
        @com.bytedance.sdk.bridge.a.d(a = "version") version: String?
    ) {
        bridgeContext.d()?.let { activity ->
            val maxProperties: Int? = try {
                version?.toInt()
            } catch (e: Exception) {
                3
            }
            // Malformed JSON throws JSONException out of the method, so no success reply is sent.
            val jsonArray = JSONArray(properties)
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.opt(i).toJsonObj()
                val eventName = jsonObj.opt("event_name")
                val eventValue = jsonObj.opt("event_params")
                // A missing name or params is passed as an empty string.
                trackEvent(activity, eventName?.toString() ?: "", eventValue?.toString() ?: "", maxProperties ?: 3)
            }
        }
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }

    /**
     * Does nothing when no delegate was supplied.
     */
    fun trackEvent(activity: Activity, eventName: String, properties: String, maxProperties: Int) {
        delegate?.trackEvent(activity, eventName, properties, maxProperties)
    }
}
