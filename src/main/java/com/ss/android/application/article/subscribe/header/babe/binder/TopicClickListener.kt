/*
 * Callback that TopicViewBinder calls with the tapped row's SubscribeItem.
 */
package com.ss.android.application.article.subscribe.header.babe.binder

import com.ss.android.application.subscribe.SubscribeItem

interface TopicClickListener {
    fun onTopicClick(topic: SubscribeItem)
}
