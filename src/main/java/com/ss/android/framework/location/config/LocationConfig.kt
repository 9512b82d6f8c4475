package com.ss.android.framework.location.config

import com.google.gson.annotations.SerializedName

/** The location settings the server sends: whether to report at start (1) and the upload interval. */
class LocationConfig {
    @SerializedName("report_at_start")
    private var reportAtStart: Int = 0

    @SerializedName("upload_interval")
    private var uploadIntervalSeconds: Int = 300

    fun getReportAtStart(): Int = reportAtStart

    fun getUploadIntervalSeconds(): Int = uploadIntervalSeconds
}
