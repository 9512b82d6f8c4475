/*
 * Statistics event that records why a layer was filtered. It carries the view name, reason and
 * extra info under snake_case Gson keys and is reported under a fixed tag.
 */
package com.ss.android.helolayer.b

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

class ControllerFilterEvent(
    @SerializedName("view_name") private val viewName: String,
    @SerializedName("reason") private val reason: String,
    @SerializedName("extra_info") private val extraInfo: String
) : StatEvent() {

    companion object {}

    override fun getTagName(): String {
        return "rd_helo_layer_controller_filter"
    }
}
