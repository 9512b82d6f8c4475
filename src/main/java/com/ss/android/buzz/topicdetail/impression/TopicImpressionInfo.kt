/*
 * Bundles a topic's impression data in private fields exposed through no accessors.
 */
package com.ss.android.buzz.topicdetail.impression

class TopicImpressionInfo(
    private val topicId: Int,
    private val timestamp: Long,
    private var itemPosition: Int,
    private var showCount: Int,
    private val imprId: String) {

}
