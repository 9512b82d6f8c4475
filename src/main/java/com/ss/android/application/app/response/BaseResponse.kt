package com.ss.android.application.app.response

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the profile APIs: a message ("success" when the call worked) and the data of
 * type T. Parsed with Gson through a TypeToken that keeps T.
 */
open class BaseResponse<T> {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null

    fun isSuccess(): Boolean = "success" == message
}
