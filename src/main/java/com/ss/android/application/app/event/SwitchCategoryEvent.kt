package com.ss.android.application.app.event

/**
 * EventBus event: a page asks the feed to switch category. The launcher (onSwitchCategoryEvent) and the feed (switchCategory) subscribe to it. It carries nothing.
 */
class SwitchCategoryEvent
