/*
 * A statistics event tagged location_permission_show that holds a position and an integer time,
 * written under the keys position and time.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class LocationPermissionShowEvent(
    @SerializedName("position")
    private val position: String,
    @SerializedName("time")
    private val time: Int
) : StatEvent() {
    override fun getTagName() = "location_permission_show"
}
