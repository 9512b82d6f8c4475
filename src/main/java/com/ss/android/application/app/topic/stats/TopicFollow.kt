/*
 * Topic follow event. It inherits TopicImpression's helper map and fields and adds position,
 * source and topic name, each null until its setter runs. TopicUnfollow reuses it with another tag
 * name.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic关注
 */
open class TopicFollow(paramHelper: EventParamHelper?) : TopicImpression(paramHelper) {
    @SerializedName("position")
    private var position: String? = null

    fun setPosition(position: String?) {
        this.position = position
    }

    @SerializedName("source")
    private var source: String? = null

    fun setSource(source: String?) {
        this.source = source
    }

    @SerializedName("topic_name")
    private var topicName: String? = null

    fun setTopicName(topicName: String?) {
        this.topicName = topicName
    }

    /**
     * Open so TopicUnfollow can swap the tag while keeping every field and the helper handling.
     */
    open override fun getTagName(): String = "topic_follow"
}
