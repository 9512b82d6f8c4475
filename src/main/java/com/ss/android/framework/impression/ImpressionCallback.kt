package com.ss.android.framework.impression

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
}
