/*
 * Helpers that build event payloads and send them over a JsBridge, doing nothing when the bridge
 * is null.
 */
package com.ss.android.application.app.schema

object JsCallbackUtil {
    fun sendDiggResult(groupId: Long, digg: Boolean, success: Boolean, eventName: String?, callback: JsBridge?) {
        if (callback == null) {
            return
        }
        val data = HashMap<String, Any>()
        data["message"] = if (success) "success" else "fail"
        data["group_id"] = groupId.toString()
        data["digg"] = digg
        // Without an event name, the result is sent under DiggCallback.
        callback.sendEvent(eventName ?: "DiggCallback", data)
    }

    fun injectJsData(data: Map<String, Any>?, callback: JsBridge?) {
        if (callback == null) {
            return
        }
        // A null map sends an empty payload instead.
        val injectData = data?.toMutableMap() ?: LinkedHashMap<String, Any>()
        callback.sendEvent("injectData", injectData)
    }
}
