package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** The preview card of a topic that a post links to ("forum_preview_list" of the article JSON). */
class SuperTopicPreview(
    @SerializedName(value = "forum_id", alternate = ["id"])
    val id: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("avatar")
    val avatar: BzImage? = null
)
