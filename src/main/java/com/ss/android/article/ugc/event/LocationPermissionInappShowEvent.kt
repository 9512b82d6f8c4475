/*
 * A statistics event tagged location_permission_inapp_show that carries only a position string,
 * written under the key position.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class LocationPermissionInappShowEvent(
    @SerializedName("position")
    private val position: String
) : StatEvent() {
    override fun getTagName() = "location_permission_inapp_show"
}
