package com.ss.android.buzz.topic.map

import com.ss.android.buzz.BuzzTopic
import java.util.concurrent.ConcurrentHashMap

/**
 * The topics that this process has loaded, by id, shared by the pages that open a topic so that a
 * known topic is not fetched again. The map is live and safe to change from any thread.
 */
class TopicMapProviderImpl : TopicMapProvider {
    private val topics = ConcurrentHashMap<Long, BuzzTopic>()

    override fun getTopicMap(): MutableMap<Long, BuzzTopic> = topics
}
