package com.ss.android.application.app.event

/**
 * EventBus event, posted sticky: a push article was opened (the feed's getClickPushArticleEvent). It carries nothing.
 */
class ClickPushArticleEvent
