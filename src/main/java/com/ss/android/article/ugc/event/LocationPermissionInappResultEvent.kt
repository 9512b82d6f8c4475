/*
 * A statistics event tagged location_permission_inapp_result that carries a position and a result
 * string, which Gson writes under the keys position and result.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class LocationPermissionInappResultEvent(
    @SerializedName("position")
    private val position: String,
    @SerializedName("result")
    private val result: String
) : StatEvent() {
    override fun getTagName() = "location_permission_inapp_result"
}
