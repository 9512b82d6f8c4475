package com.ss.android.framework.retrofit.interceptor

import com.google.gson.annotations.SerializedName

class ImageRange(
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("start") private val _start: Long? = null,
    @SerializedName("size") private val _length: Long? = null
) {
    /**
     * An absent start or size reads as -1 rather than null.
     */
    val length: Long
        get() = _length ?: -1

    val start: Long
        get() = _start ?: -1

    /** Where the image's bytes start in the body; the preload helper reads images in this order. */
    val offset: Long
        get() = start
}
