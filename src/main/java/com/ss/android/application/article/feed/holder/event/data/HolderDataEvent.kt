package com.ss.android.application.article.feed.holder.event.data

/**
 * EventBus event: a feed holder's data changed (FeedDataHolder.onDataEvent). It carries nothing.
 */
class HolderDataEvent
