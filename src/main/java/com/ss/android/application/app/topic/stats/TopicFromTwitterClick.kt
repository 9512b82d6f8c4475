/*
 * Click counterpart of TopicFromTwitterShow, with the same helper-built map and a different tag
 * name.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic_from_twitter_click（from twitter列表点击）
 */

class TopicFromTwitterClick(paramHelper: EventParamHelper?) : TopicFromTwitterShow(paramHelper) {
    override fun getTagName(): String = "topic_from_twitter_click"
}
