package com.ss.android.framework.image

import com.google.gson.annotations.SerializedName

/**
 * An image as a card's JSON gives it: its URL and its size in px (0 when the server gives none).
 */
data class ImageModel(
        @SerializedName("url") val url: String? = null,
        @SerializedName("width") val width: Int = 0,
        @SerializedName("height") val height: Int = 0
)
