/*
 * Gson model for an H5 card, where any JSON key that is absent leaves its field null.
 */
package com.ss.android.application.article.feed

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.image.ImageModel

data class FeedH5CardModel(
        @SerializedName("title") val title: String? = null,
        @SerializedName("h5_url") val h5Url: String? = null,
        @SerializedName("open_url") val openUrl: String? = null,
        @SerializedName("image") val image: ImageModel? = null
)
