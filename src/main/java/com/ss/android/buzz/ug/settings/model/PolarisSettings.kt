/*
 * A Gson-mapped SettingModel holding two Polaris flags, channel and SDK. Each flag stays false
 * when its key is absent from the JSON.
 */
package com.ss.android.buzz.ug.settings.model

import com.google.gson.annotations.SerializedName

class PolarisSettings : SettingModel {
    @SerializedName("enable_polaris_channel")
    private var enablePolarisChannel: Boolean = false
    @SerializedName("enable_polaris_sdk")
    private var enablePolarisSdk: Boolean = false
}
