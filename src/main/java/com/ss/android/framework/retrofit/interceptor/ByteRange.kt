/*
 * Gson model for a byte range read from JSON; its length reads -1 when "size" is absent.
 */
package com.ss.android.framework.retrofit.interceptor

import com.google.gson.annotations.SerializedName

class ByteRange(
    @SerializedName("start") private val _start: Long? = null,
    @SerializedName("size") private val _length: Long? = null
) {
    val length: Long
        get() = _length ?: -1
}
