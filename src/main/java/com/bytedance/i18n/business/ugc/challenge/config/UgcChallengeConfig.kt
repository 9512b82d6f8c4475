/*
 * Gson-mapped challenge config. When a key is absent, the Kotlin defaults apply: disabled, shown
 * at launch count 2, and at most once.
 */
package com.bytedance.i18n.business.ugc.challenge.config

import com.google.gson.annotations.SerializedName

class UgcChallengeConfig(
    @SerializedName("enable")
    val enable: Boolean = false,

    /**
     * xx次启动主页时
     */
    @SerializedName("main_page_launched_count")
    val showAtLaunchedCount: Int = 2,

    /**
     * 最大显示次数
     */
    @SerializedName("max_trigger_times")
    val maxShowTimes: Int = 1
)
