package com.ss.android.framework.impression

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.statistic.ImpressionStatistic
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONArray
import rx.Observable

/**
 * Hands on the impressions recorded in a session.
 */
interface ImpressionCallback {
    /** The key of the current impression session. */
    fun getSessionKey(): String

    /** Moves the session clock on to [time] (ms). */
    fun updateTime(time: Long)

    /** The impressions recorded since [time] (ms), packed as JSON. */
    fun observeImpressions(time: Long): Observable<JSONArray>

    /** The statistics saved since [time] (ms) in [session], from [nativeOffset] on. */
    fun queryStatistics(time: Long, session: String, nativeOffset: Int): MutableList<ImpressionStatistic>

    fun toJsonArray(list: List<ImpressionStatistic>): JSONArray

    fun saveStatistics(context: Context?, itemList: List<ImpressionStatistic>?, helper: EventParamHelper?)
}
