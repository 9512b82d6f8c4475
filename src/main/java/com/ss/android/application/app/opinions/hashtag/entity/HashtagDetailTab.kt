/*
 * A tab on a hashtag detail page, read by Gson as an id and a name.
 */
package com.ss.android.application.app.opinions.hashtag.entity

import com.google.gson.annotations.SerializedName

data class HashtagDetailTab(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null
)
