package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** A banner of a topic's page ("forum_banner"): an image that opens its link. */
class TopicBanner(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName(value = "image", alternate = ["cover"])
    val image: BzImage? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("title")
    val title: String? = null
)
