/*
 * Per-layer display settings parsed from JSON. The force and ignore-limit flags are private and
 * read through isForceDisplay and isIgnoreLimit, which fulfils ShowPolicy; missing keys default to
 * priority 0 and false.
 */
package com.ss.android.helolayer.config.b

import com.google.gson.annotations.SerializedName
import com.ss.android.helolayer.config.ShowPolicy

data class HeloLayerViewConfigBean(
    @SerializedName("priority") var priority: Int = 0,
    @SerializedName("force_show") private var forceDisplay: Boolean = false,
    @SerializedName("ignore_max_show_number") private var ignoreLimit: Boolean = false
) : ShowPolicy {
    fun isForceDisplay() = forceDisplay
    override fun isIgnoreLimit() = ignoreLimit
}
