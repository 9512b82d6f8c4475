/*
 * Global layer limits. globalConfig has no @SerializedName, so Gson maps it under its Kotlin field
 * name.
 */
package com.ss.android.helolayer.config.b

import com.google.gson.annotations.SerializedName

data class HeloLayerGlobalConfigBean(
    var globalConfig: String = "Global Config",
    @SerializedName("max_show_number") var maxShowNumber: Int? = null,
    @SerializedName("delay_show_interval") var delayShowInterval: Long? = null
)
