package com.ss.android.application.article.category.event

/**
 * EventBus event: the channel editor entered or left edit mode (ChannelCategoryView.onChannelEditEvent). It carries nothing.
 */
class ChannelEditEvent
