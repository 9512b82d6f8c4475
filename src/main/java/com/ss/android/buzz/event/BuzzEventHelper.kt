package com.ss.android.buzz.event

import android.os.Bundle
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/** Event-parameter helpers of the buzz pages. */
object BuzzEventHelper {
    /**
     * Takes into [eventParamHelper] the parameters that [extras] carries from the link or
     * notification that opens a buzz page, so the page's events report where it came from.
     */
    @JvmStatic
    fun attachParams(extras: Bundle?, eventParamHelper: EventParamHelper?) {
        if (extras == null || eventParamHelper == null) return
        for (key in arrayOf("enter_from", "category_name", "impr_id", "log_pb", "push_id", "rule_id")) {
            val value = extras.get(key) ?: continue
            eventParamHelper.put(key, value.toString())
        }
        if (extras.getBoolean("from_notification", false)) {
            eventParamHelper.put("enter_from", "click_push")
        }
    }

    /** Hands the JSON parameters of [event] to [callback] once they are built. */
    @JvmStatic
    fun asyncToJson(event: StatisticEvent, callback: (JSONObject) -> Unit) {
        event.observable.subscribe({ callback(it) }, { })
    }
}
