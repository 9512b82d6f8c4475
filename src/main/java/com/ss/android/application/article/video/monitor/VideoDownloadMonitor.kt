package com.ss.android.application.article.video.monitor

import com.bytedance.framwork.core.monitor.CoreLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/** Reports whether a video download could be started, to the performance monitor. */
object VideoDownloadMonitor {
    private const val SERVICE = "video_download_result"

    /** Status 0 when [success], else 1; the error log, key, position and the page's enter_from go as extra. */
    fun reportDownloadResult(helper: EventParamHelper?, success: Boolean, errorLog: String?, key: String?, position: String?) {
        val extra = JSONObject()
            .put("error_log", errorLog ?: "")
            .put("key", key ?: "")
            .put("position", position ?: "")
            .put("enter_from", helper?.getParam("enter_from", "") ?: "")
        CoreLogger.monitorEvent(SERVICE, if (success) 0 else 1, null, extra)
    }
}
