package com.ss.android.application.app.event

/**
 * EventBus event: the category feed should show its refresh tip (CategoryFeedFragment.onRefreshTip). It carries nothing.
 */
class RefreshTipEvent
