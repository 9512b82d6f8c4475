package com.ss.android.utils.network

import com.google.gson.JsonElement

/**
 * The server answered, but not with success: errorCode is the response's error_code and json the
 * whole response body.
 */
class ServerRespException @JvmOverloads constructor(
    val errorCode: Int,
    val errorMessage: String? = null,
    val json: JsonElement? = null,
    cause: Throwable? = null
) : Exception(errorMessage ?: "server error $errorCode", cause) {
    /** The response body, under the name the opinion publishers pass it by. */
    constructor(errorCode: Int, response: JsonElement?) : this(errorCode, null, response, null)

    val response: JsonElement? get() = json
}
