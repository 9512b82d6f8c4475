package com.ss.android.buzz.util.clientab

import com.google.gson.annotations.SerializedName

/** The client A/B test that this install entered ([id]) and the group it fell into. */
data class ClientABTestResult(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("group_name")
    val groupName: String = ""
)
