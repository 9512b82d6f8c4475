/*
 * Gson-mapped home-page guide settings; the guide stays off with empty text unless the JSON
 * supplies values.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class HomeGuideConfig {
    /**
     * 是否开启 home page guide
     */
    @SerializedName("enable_guide")
    private var enableGuide = false

    /**
     * 引导文案
     */
    @SerializedName("guide_text")
    private var guideText = ""
}
