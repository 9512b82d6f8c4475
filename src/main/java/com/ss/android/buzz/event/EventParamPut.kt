@file:JvmName("EventParamPut")

package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Puts the helper's value for [key] into [params], in the type of [defaultValue] (a Long, Int or
 * Boolean default reads the helper's value as that type); a key the helper does not hold, or a
 * value that does not read as that type, puts [defaultValue].
 */
fun putParam(helper: EventParamHelper, params: MutableMap<String, Any>, key: String, defaultValue: Any) {
    params[key] = when (defaultValue) {
        is Long -> helper.getLong(key, defaultValue)
        is Int -> helper.getInt(key, defaultValue)
        is Boolean -> helper.getBoolean(key, defaultValue)
        else -> helper.getParams()[key] ?: defaultValue
    }
}
