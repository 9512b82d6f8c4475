package com.ss.android.helolayer.config.b

import com.google.gson.annotations.SerializedName

/**
 * Helo弹窗json bean
 */
data class HeloLayerBean(
    @SerializedName("layer_id") var layerId: Int? = null,
    @SerializedName("layer_version") var layerVersion: Int? = null,
    @SerializedName("layer_type") var layerType: Int? = null,
    @SerializedName("config") var layerConfig: HeloLayerViewConfigBean? = null,
    @SerializedName("business") var business: BusinessBean? = null
)
