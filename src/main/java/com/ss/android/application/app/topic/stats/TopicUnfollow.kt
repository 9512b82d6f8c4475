/*
 * Unfollow event with the same fields and helper handling as TopicFollow; only the tag name
 * differs.
 */
package com.ss.android.application.app.topic.stats

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic取消关注
 */
class TopicUnfollow(paramHelper: EventParamHelper?) : TopicFollow(paramHelper) {
    override fun getTagName(): String = "topic_unfollow"
}
