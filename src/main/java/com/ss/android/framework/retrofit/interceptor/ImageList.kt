/*
 * Gson wrapper for the "data" array of image ranges; the list is null when the field is missing.
 */
package com.ss.android.framework.retrofit.interceptor

import com.google.gson.annotations.SerializedName

class ImageList(
    @SerializedName("data") val data: MutableList<ImageRange>? = null
)
