package com.ss.android.network.api

import org.json.JSONObject

/**
 * A thread that makes one API call; subclasses do the call in run().
 */
abstract class AbsApiThread @JvmOverloads constructor(name: String = "ApiThread") : Thread(name) {

    companion object {
        /** An API answer succeeded when its "message" is "success". */
        @JvmStatic
        fun isApiSuccess(json: JSONObject?): Boolean = json != null && "success" == json.optString("message")
    }
}
