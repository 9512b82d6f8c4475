/*
 * Turns a layer view config or a business bean into a JSON string through
 * DimensionUtils.toJsonObj, and returns an empty string for null input.
 */
package com.ss.android.helolayer.config.b

import com.ss.android.utils.DimensionUtils

class BeanJsonConverter {

    fun toJson(config: HeloLayerViewConfigBean?): String {
        return config?.let { DimensionUtils.toJsonObj(it).toString() } ?: ""
    }

    fun toJson(business: BusinessBean?): String {
        return business?.let { DimensionUtils.toJsonObj(it).toString() } ?: ""
    }
}
