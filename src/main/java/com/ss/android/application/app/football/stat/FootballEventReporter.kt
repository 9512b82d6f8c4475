package com.ss.android.application.app.football.stat

import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent

/** Reports the clicks on football entities (teams and leagues) in the football cards. */
object FootballEventReporter {

    /** The entity [entityId] named [entityName] was clicked in the card [position]. */
    @JvmStatic
    fun report(entityId: String, entityName: String?, position: String) {
        val event = object : StatEvent() {
            override fun getTagName(): String = "match_entity_click"
        }
        event.combineMapV3(mapOf("entity_id" to entityId, "entity_name" to entityName, "position" to position))
        EventTracker.track(event)
    }
}
