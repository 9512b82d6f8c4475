package com.ss.android.application.app.core.launch.tracker

import android.app.Application
import android.os.SystemClock
import com.bytedance.i18n.business.framework.init.service.AppLaunchInfo
import com.ss.android.framework.statistic.AppLog
import org.json.JSONObject

/** Records the "app_launch" event once per process, with the time since the launch began. */
object LaunchTracker {
    @Volatile
    private var started = false

    @JvmStatic
    fun start(app: Application) {
        if (started) return
        started = true
        val params = JSONObject()
        params.put("process_cost", SystemClock.uptimeMillis() - AppLaunchInfo.startTime)
        params.put("package", app.packageName)
        AppLog.onEventV3("app_launch", params)
    }
}
