package com.bytedance.i18n.business.framework.startup

import android.app.Application
import android.os.SystemClock
import com.bytedance.i18n.business.framework.init.service.AppLaunchInfo
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.setting.SettingStore
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent

/** Told once the launch is over (the post-launch tasks run). */
interface StartupService {
    fun onStartup(app: Application)
}

/**
 * Records the finished start: how long it took from the process start (AppLaunchInfo.startTime)
 * and when it finished, kept in the "startup" preferences and tracked as "app_startup".
 */
class StartupServiceImpl : SettingStore(), StartupService {
    private val lastStartupTime = LongSetting("last_startup_time", 0L)
    private val lastStartupDuration = LongSetting("last_startup_duration", 0L)

    override fun getPrefName(): String = "startup"

    override fun onStartup(app: Application) {
        val duration = SystemClock.uptimeMillis() - AppLaunchInfo.startTime
        lastStartupTime.setValue(System.currentTimeMillis())
        lastStartupDuration.setValue(duration)
        EventTracker.track(app, StartupEvent(duration))
    }

    class StartupEvent(@SerializedName("duration") private val duration: Long) : StatEvent() {
        override fun getTagName(): String = "app_startup"
    }
}
