/*
 * Hands the caller's EventParamHelper straight to TopicEventHelper.onTopicClick, so a topic click
 * is logged with whatever params the caller filled in.
 */
package com.ss.android.application.app.topic.stats

import com.bytedance.i18n.business.topbuzzBase.service.TopbuzzEventService
import com.ss.android.application.article.opinion.sug.helper.TopicEventHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports a topic click as the topic_click event. */
class TopbuzzEventServiceImpl : TopbuzzEventService {
    override fun logEvent(helper: EventParamHelper) = TopicEventHelper.onTopicClick(helper)
}
