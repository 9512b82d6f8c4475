/*
 * Launches UGC from an activity. Topic, topic id and source are optional and default to null.
 */
package com.ss.android.application.ugc

import android.app.Activity
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

interface UgcStarter {
    fun start(activity: Activity, clickBy: String, helper: EventParamHelper, topic: BuzzTopic? = null, topicId: Long?= null, source: String? = null)
}
