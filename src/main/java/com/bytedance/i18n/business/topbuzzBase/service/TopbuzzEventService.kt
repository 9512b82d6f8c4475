package com.bytedance.i18n.business.topbuzzBase.service

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports the user's clicks on topics (hashtags) in the feed and lists.
 */
interface TopbuzzEventService {
    /** A topic is clicked; [helper] carries topic_id, topic_class and topic_click_by. */
    fun logEvent(helper: EventParamHelper)
}
