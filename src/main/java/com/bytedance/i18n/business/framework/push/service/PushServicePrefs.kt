package com.bytedance.i18n.business.framework.push.service

import com.ss.android.framework.setting.SettingStore

/**
 * What the push services keep from one launch to the next, in the "push_service" preferences:
 * the app's last launch time, when the caches were last cleaned, and the last alarm time reported.
 */
object PushServicePrefs : SettingStore() {
    @JvmField val appLaunchTime = LongSetting("app_launch_time", 0L)
    @JvmField val lastCleanCacheTime = LongSetting("last_clean_cache_time", 0L)
    @JvmField val lastIdleCleanCacheTime = LongSetting("last_idle_clean_cache_time", 0L)
    @JvmField val lastAlarmReported = LongSetting("last_alarm_reported", 0L)

    override fun getPrefName(): String = "push_service"
}
