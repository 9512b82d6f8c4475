package com.ss.android.buzz.event

import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Moves the page parameters that an [EventParamHelper] carries (enter_from, category_name,
 * position, ...) into a buzz event or a parameter map.
 */
object BuzzEventParams {
    const val ENTER_FROM = "enter_from"
    const val CATEGORY_NAME = "category_name"
    const val POSITION = "position"

    /**
     * Adds every parameter of [helper] to [event]. With [merge] the helper's values replace the
     * event's values of the same name; without it a parameter that the event already holds (one
     * of its own fields or one combined in before) keeps the event's value.
     */
    @JvmStatic
    @JvmOverloads
    fun attach(event: StatisticParams, helper: EventParamHelper?, merge: Boolean = false) {
        if (helper == null) {
            return
        }
        if (merge) {
            event.combineMapV3(helper.params)
            return
        }
        val own = event.toMap()
        event.combineMapV3(helper.params.filterKeys { it !in own })
    }

    @JvmStatic
    fun putEnterFrom(helper: EventParamHelper?, map: MutableMap<String, Any>) = put(helper, ENTER_FROM, map)

    @JvmStatic
    fun putCategoryName(helper: EventParamHelper?, map: MutableMap<String, Any>) = put(helper, CATEGORY_NAME, map)

    @JvmStatic
    fun putPosition(helper: EventParamHelper?, map: MutableMap<String, Any>) = put(helper, POSITION, map)

    /** Copies [key] from [helper] into [map] when the helper holds it. */
    private fun put(helper: EventParamHelper?, key: String, map: MutableMap<String, Any>) {
        val value = helper?.params?.get(key) ?: return
        map[key] = value
    }
}
