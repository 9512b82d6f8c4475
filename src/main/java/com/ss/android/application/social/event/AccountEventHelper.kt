package com.ss.android.application.social.event

import android.content.Context
import com.ss.android.framework.statistic.event.AbsTrackEventV3
import com.ss.android.framework.statistic.event.EventTracker

/** The events of the profile edit page's saves. */
object AccountEventHelper {
    /** One changed [field] ("user_name", "profile_photo", ...) and whether the server took it ("success"/"fail"). */
    @JvmStatic
    fun reportModifyField(context: Context?, field: String, result: String) =
        track(context, "profile_modify_field", mapOf("field" to field, "result" to result))

    /** The save's overall [result] ("success"/"fail") with the server's status code. */
    @JvmStatic
    fun reportModifyResult(context: Context?, result: String, statusCode: Int) =
        track(context, "profile_modify_result", mapOf("result" to result, "status_code" to statusCode))

    private fun track(context: Context?, name: String, params: Map<String, Any>) {
        val event = object : AbsTrackEventV3() {
            override fun getName(): String = name
        }
        event.combineMapV3(params)
        EventTracker.track(context, event)
    }
}
