package com.ss.android.framework.setting

import android.content.Context
import android.os.Handler

/**
 * Calls the URL value and posts the answer to the handler: MSG_API_OK with the JSONObject as obj,
 * or MSG_API_ERROR with no obj.
 */
class HandlerApiThread(
    context: Context,
    private val handler: Handler,
    private val value: String,
    private val checkResponse: Boolean
) : DefaultApiThread(context) {

    override fun run() {
        val json = fetchJson(value, checkResponse)
        val message = if (json != null) {
            handler.obtainMessage(MSG_API_OK, json)
        } else {
            handler.obtainMessage(MSG_API_ERROR)
        }
        handler.sendMessage(message)
    }

    companion object {
        const val MSG_API_OK = 10
        const val MSG_API_ERROR = 11
    }
}
