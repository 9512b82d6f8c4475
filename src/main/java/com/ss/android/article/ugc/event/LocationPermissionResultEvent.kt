/*
 * A statistics event tagged location_permission_result that records a position, a result and an
 * integer time, each written under its own SerializedName key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class LocationPermissionResultEvent(
    @SerializedName("position")
    private val position: String,
    @SerializedName("result")
    private val result: String,
    @SerializedName("time")
    private val time: Int
) : StatEvent() {
    override fun getTagName() = "location_permission_result"
}
