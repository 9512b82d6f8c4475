/*
 * Gson-mapped business display rules for a layer. Every field is nullable, so a key missing from
 * the JSON stays null and does not take a zero default, and callers must handle the absent case.
 */
package com.ss.android.helolayer.config.b

import com.google.gson.annotations.SerializedName

data class BusinessConfigBean(
    @SerializedName("show_after_install_interval") var showAfterInstallInterval: Long? = null,
    @SerializedName("refresh_time_interval") private var refreshTimeInterval: Long? = null,
    @SerializedName("refresh_launch_interval") private var refreshLaunchInterval: Int? = null, // 刷新间隔启动次数
    @SerializedName("show_max_times") var showMaxTimes: Int? = null,
    @SerializedName("show_after_launch_times") var showAfterLaunchTimes: Int? = null, // 启动阈值，达到多少次后可展示弹窗
    @SerializedName("show_stay_time") private var showStayTime: Long? = null
)
