package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** A challenge that a post takes part in ("sames" of the article JSON): a topic with its link and cover. */
class BuzzChallenge(
    @SerializedName(value = "forum_id", alternate = ["id"])
    val id: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("cover")
    val cover: BzImage? = null
)
