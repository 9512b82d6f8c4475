package com.bytedance.i18n.business.framework.legacy.service.statistic

import android.content.Context
import android.os.SystemClock
import com.ss.android.framework.statistic.AppLog
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Times each page from enter to leave and records a "page_stay" event (page id and stay in ms)
 * with the analytics log on leave.
 */
class PageStatServiceImpl : PageStatService {
    private val enteredAt = ConcurrentHashMap<String, Long>()

    override fun onPageEnter(context: Context, id: String) {
        enteredAt[id] = SystemClock.elapsedRealtime()
    }

    override fun onPageLeave(context: Context, id: String) {
        val start = enteredAt.remove(id) ?: return
        val params = JSONObject()
        params.put("page", id)
        params.put("stay_time", SystemClock.elapsedRealtime() - start)
        AppLog.onEventV3("page_stay", params)
    }
}
