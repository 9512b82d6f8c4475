// Stand-in for the company's JS-bridge SDK: the answer of a bridge method to the page (a code, a message and data).
// Its companion is named a, as the callers write BridgeResult.a.a(...).
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult private constructor(
    val code: Int,
    val message: String?,
    val data: JSONObject?
) {

    fun toJSON(): JSONObject = JSONObject().apply {
        put("code", code)
        put("msg", message ?: "")
        put("data", data ?: JSONObject())
    }

    override fun toString(): String = toJSON().toString()

    companion object a {
        const val CODE_SUCCESS = 1
        const val CODE_ERROR = 0
        const val CODE_PARAMS_ERROR = -3

        @JvmStatic
        fun success(data: JSONObject?, message: String?): BridgeResult = BridgeResult(CODE_SUCCESS, message, data)

        /** Success with data. */
        fun a(data: JSONObject?, message: String?): BridgeResult = success(data, message)

        /** A failure with its message. */
        fun a(message: String?): BridgeResult = BridgeResult(CODE_ERROR, message, null)

        /** A failure with its message and data. */
        fun a(message: String?, data: JSONObject?): BridgeResult = BridgeResult(CODE_ERROR, message, data)

        /** The call's parameters were missing or wrong. */
        fun d(message: String?): BridgeResult = BridgeResult(CODE_PARAMS_ERROR, message, null)
    }
}
