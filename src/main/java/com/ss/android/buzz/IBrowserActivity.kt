package com.ss.android.buzz

import org.json.JSONObject

/** A browser page: sends a result to its page's JavaScript callback. */
interface IBrowserActivity {
    fun sendCallbackToJs(callback: String?, data: JSONObject)
}
