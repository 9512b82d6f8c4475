package com.bytedance.i18n.business.share.event

import android.util.Log
import com.ss.android.framework.statistic.event.StatEvent
import org.json.JSONObject
import rx.Observer

/**
 * Writes a share event with its parameters to the log, for debug builds to follow the share steps.
 */
class ShareEventReporter(private val event: StatEvent) : Observer<JSONObject> {

    override fun onNext(params: JSONObject) {
        Log.d(TAG, "${event.tagName}: $params")
    }

    override fun onError(e: Throwable) {
        Log.w(TAG, "cannot read ${event.tagName}", e)
    }

    override fun onCompleted() {
    }

    private companion object {
        const val TAG = "ShareEvent"
    }
}
