/*
 * Member-less interface that classes can implement purely as a type tag.
 */
package com.ss.android.buzz.topicdetail

interface TopicDetailMarker
