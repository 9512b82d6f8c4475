package com.ss.android.framework.impression

import android.content.Context
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Where impression recording is turned on and off.
 */
interface ImpressionRegistry {
    fun isActive(): Boolean

    fun start()

    fun stop()

    /** The recorder registered under [keyName], made and registered when there is none. */
    fun obtainRecorder(context: Context, type: Int, keyName: String, helper: EventParamHelper): ImpressionRecorder

    /** A new recorder for the list of [type] under [keyName]. */
    fun createRecorder(context: Context, type: Int, keyName: String, helper: EventParamHelper): ImpressionRecorder

    fun registerRecorder(recorder: ImpressionRecorder, keyName: String)

    fun getRecorder(): ImpressionRecorder
}
