package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * What the topic admins did to a post ("group_modify_status"): featured and stuck to the top, 1
 * each when set, as Article reads them from "featured_status" and "stick_status".
 */
class GroupModifyStatus(
    @SerializedName("featured_status")
    var featuredStatus: Int = 0,
    @SerializedName("stick_status")
    var stickStatus: Int = 0
)
