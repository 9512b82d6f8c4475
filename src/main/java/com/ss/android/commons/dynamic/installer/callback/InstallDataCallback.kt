package com.ss.android.commons.dynamic.installer.callback

import org.json.JSONObject

/** The host's analytics, for the installer's events. */
interface InstallDataCallback {
    fun sendEvent(eventName: String, params: JSONObject)
}
