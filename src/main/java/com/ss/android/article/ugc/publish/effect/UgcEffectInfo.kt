package com.ss.android.article.ugc.publish.effect

import com.google.gson.annotations.SerializedName

/** One effect used in a post as the publish request lists it ("effect_info"). */
data class UgcEffectInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String
)
