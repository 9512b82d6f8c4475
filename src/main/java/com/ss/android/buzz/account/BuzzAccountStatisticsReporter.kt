/*
 * Forwards account statistics to EventTracker. Each report builds an event tagged with the given
 * name, merges in the map and then the JSON object when each is non-null, and tracks the event.
 */
package com.ss.android.buzz.account

import com.ss.android.application.social.account.SocialAccountStatisticsReporter
import com.ss.android.framework.statistic.event.EventTracker
import org.json.JSONObject

class BuzzAccountStatisticsReporter : SocialAccountStatisticsReporter {
    override fun report(tagName: String, map: Map<String, Any>?, jsonObject: JSONObject?) {
        val event = BuzzAccountStatisticEvent(tagName)
        map?.let { event.combineMapV3(it) }
        jsonObject?.let { event.combineJsonObjectV3(it) }
        EventTracker.track(event)
    }
}
