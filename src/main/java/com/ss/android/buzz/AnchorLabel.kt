package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** The label shown beside an author who hosts live rooms: its text and icon. */
data class AnchorLabel(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("icon")
    val icon: BzImage? = null
)
