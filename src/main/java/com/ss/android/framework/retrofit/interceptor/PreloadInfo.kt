/*
 * Gson model of the Preload header: one JSON byte range plus an optional image list.
 */
package com.ss.android.framework.retrofit.interceptor

import com.google.gson.annotations.SerializedName

class PreloadInfo(
    @SerializedName("json") val stream: ByteRange? = null,
    @SerializedName("images") val images: ImageList? = null
)
