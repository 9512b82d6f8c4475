package com.ss.android.article.pagenewark.boot.main

import com.ss.android.framework.statistic.event.StatEvent
import org.json.JSONObject

/** The network config that was saved last, reported once the app goes to the background. */
class ConfigReportEvent(config: JSONObject?) : StatEvent() {
    init {
        if (config != null) {
            combineJsonObjectV3(config)
        }
    }

    override fun getTagName(): String = "network_config_report"
}
