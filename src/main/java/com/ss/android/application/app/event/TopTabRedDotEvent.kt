package com.ss.android.application.app.event

/**
 * EventBus event: the red dots of the top category tabs changed (CategoryFeedFragment.onTopTabRedDotEvent). It carries nothing.
 */
class TopTabRedDotEvent
