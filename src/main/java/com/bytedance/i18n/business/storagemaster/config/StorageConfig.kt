/*
 * Holds storage clearing and monitoring settings that Gson maps from snake_case JSON keys. Every
 * field is nullable and defaults to null, so a key missing from the JSON leaves its field null.
 */
package com.bytedance.i18n.business.storagemaster.config

import com.google.gson.annotations.SerializedName

data class StorageConfig(@SerializedName("clear_enable") val clearEnable: Boolean? = null,
                         @SerializedName("clear_interval_time") val clearIntervalTime: Int? = null,
                         @SerializedName("report_interval_time") val reportIntervalTime: Int? = null,
                         @SerializedName("monitor_enable") val monitorEnable: Boolean? = null,
                         @SerializedName("threshold_clean_size") val thresholdCleanSize: Int? = null,
                         @SerializedName("threshold_report_size") val thresholdReportSize: Int? = null)
