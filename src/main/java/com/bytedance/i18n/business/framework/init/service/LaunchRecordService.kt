package com.bytedance.i18n.business.framework.init.service

import com.ss.android.framework.setting.SettingStore

/**
 * The registered LaunchService: counts the app's launches and keeps the time of the last one and of
 * the one before it, in SharedPreferences.
 */
object LaunchRecordService : SettingStore(), LaunchService {
    private val launchCount = ShareSdkSettings("launch_count", 0)
    private val lastLaunchTime = LongSetting("last_launch_time", 0L)
    private val previousLaunchTime = LongSetting("previous_launch_time", 0L)

    override fun getPrefName(): String = "launch_record"

    override fun onAppLaunch() {
        bulk { values ->
            previousLaunchTime.setValue(lastLaunchTime.value, values)
            lastLaunchTime.setValue(System.currentTimeMillis(), values)
            launchCount.setValue((launchCount.value ?: 0) + 1, values)
        }
    }

    fun getLaunchCount(): Int = launchCount.value ?: 0

    fun getPreviousLaunchTime(): Long = previousLaunchTime.value ?: 0L
}
