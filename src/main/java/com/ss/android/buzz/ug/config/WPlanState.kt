/*
 * Share counters and timestamps that UgSpModel stores under w_plan_state. Every field is a public
 * var starting at 0, so callers update the values directly.
 */
package com.ss.android.buzz.ug.config

import com.google.gson.annotations.SerializedName

class WPlanState {
    /**
     * w_plan 当前累积值
     */
    @SerializedName("total_times")
    var wPlanTotalTimes = 0

    /**
     * 今日分享次数
     */
    @SerializedName("today_share_times")
    var todayShareTimes = 0

    /**
     * 之前刷新分享次数的时间
     */
    @SerializedName("pre_share_times_record_time")
    var preShareTimesRecordTime: Long = 0

    /**
     * 之前 apk 分享的时间
     */
    @SerializedName("pre_apk_share_time")
    var preApkShareTime: Long = 0
}
