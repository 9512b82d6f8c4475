package com.ss.android.buzz.topic.map

import com.ss.android.buzz.BuzzTopic

/**
 * [Topic Id:Topic Item Info]
 * */
interface TopicMapProvider {

    /**
     * Keys are topic ids; each value is that topic's BuzzTopic.
     */
    fun getTopicMap(): MutableMap<Long, BuzzTopic>

    /**
     * The empty companion object lets extensions hang off TopicMapProvider.Companion.
     */
    companion object
}
