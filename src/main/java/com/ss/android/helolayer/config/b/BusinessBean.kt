/*
 * Pairs a layer's business rules under "config" with free-form payload under "data".
 */
package com.ss.android.helolayer.config.b

import com.google.gson.annotations.SerializedName

data class BusinessBean(
    @SerializedName("config") var businessConfig: BusinessConfigBean? = null,
    @SerializedName("data") private var businessData: Any? = null
)
