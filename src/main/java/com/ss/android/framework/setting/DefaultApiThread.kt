package com.ss.android.framework.setting

import android.content.Context
import com.ss.android.network.NetworkClient
import com.ss.android.network.api.AbsApiThread
import com.ss.android.utils.kit.Logger
import org.json.JSONObject

/**
 * The plain API thread: it holds the application context and can GET one URL as JSON through the
 * app's HTTP client (NetworkClient). Started as it is, it makes no call; the callback and handler threads give it
 * the URL and the answer's destination.
 */
open class DefaultApiThread(context: Context) : AbsApiThread("DefaultApiThread") {

    protected val appContext: Context = context.applicationContext ?: context

    /**
     * GETs url and returns its JSON answer, or null when the call fails, the status is not 2xx,
     * the body is not JSON, or checkResponse is set and the answer's "message" is not "success".
     */
    protected fun fetchJson(url: String, checkResponse: Boolean): JSONObject? {
        if (url.isEmpty()) {
            return null
        }
        return try {
            val json = JSONObject(NetworkClient.getInstance().get(url))
            if (checkResponse && !isApiSuccess(json)) null else json
        } catch (e: Exception) {
            Logger.debug(TAG, "api call to $url failed: ${e.message}")
            null
        }
    }

    override fun run() {
    }

    companion object {
        private const val TAG = "ApiThread"
    }
}
