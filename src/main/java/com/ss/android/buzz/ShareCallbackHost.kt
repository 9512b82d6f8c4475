package com.ss.android.buzz

import org.json.JSONObject

/** A screen (a web page) that hands the result of a share it asked for back to its JS [callback]. */
interface ShareCallbackHost {
    fun sendShareResult(callback: String?, result: JSONObject)
}
