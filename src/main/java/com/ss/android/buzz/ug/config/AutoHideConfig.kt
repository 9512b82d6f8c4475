/*
 * Gson-mapped auto-hide settings; keys absent from the JSON keep the defaults: hiding off and a
 * time of 120000.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class AutoHideConfig {
    /**
     * 是否开启自动消失
     */
    @SerializedName("enable_auto_hide")
    private var enableAutoHide = false

    /**
     * 自动消失时长
     */
    @SerializedName("auto_hide_time")
    private var autoHideTime: Long = 120000
}
