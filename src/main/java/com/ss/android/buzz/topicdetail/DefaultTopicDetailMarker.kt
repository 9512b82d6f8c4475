/*
 * Empty implementation of TopicDetailMarker that adds no members.
 */
package com.ss.android.buzz.topicdetail

class DefaultTopicDetailMarker : TopicDetailMarker
