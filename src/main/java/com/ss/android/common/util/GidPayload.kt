package com.ss.android.common.util

import com.google.gson.annotations.SerializedName

/** The group ids of a feed category that a debug report sends to the server. */
class GidPayload(
    @SerializedName("gid_list")
    val gidList: LongArray,
    @SerializedName("category")
    val category: String
)
