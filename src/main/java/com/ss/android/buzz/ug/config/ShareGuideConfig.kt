/*
 * Gson-mapped share-guide settings. canShowGuide and canShowApkSource can be read from outside but
 * are set only by Gson; the source list stays null when the JSON omits it.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class ShareGuideConfig {
    /**
     * 是否触发显示该配置
     */
    @SerializedName("can_show_guide")
    var canShowGuide = false
        private set

    /**
     * 展示时长
     */
    @SerializedName("show_duration")
    private var showDuration = 0L

    /**
     * 可展示 apk 的来源
     */
    @SerializedName("can_show_apk_source")
    var canShowApkSource: List<String>? = null
        private set
}
