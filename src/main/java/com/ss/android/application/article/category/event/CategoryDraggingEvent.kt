package com.ss.android.application.article.category.event

/**
 * EventBus event: a category is being dragged in the channel editor (ChannelCategoryView.onCategoryDraggingEvent). It carries nothing.
 */
class CategoryDraggingEvent
