/*
 * UgcStarter whose start ignores the activity, click source, event helper, topic and source
 * arguments and does nothing.
 */
package com.ss.android.application.ugc

import android.app.Activity
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

class NoOpUgcStarter : UgcStarter {
    override fun start(activity: Activity, clickBy: String, helper: EventParamHelper, topic: BuzzTopic?, topicId: Long?, source: String?) {
    }

}
