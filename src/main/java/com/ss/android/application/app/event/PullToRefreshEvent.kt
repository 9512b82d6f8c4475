package com.ss.android.application.app.event

/**
 * EventBus event: a list was pulled to refresh. The launcher subscribes to it (onPullToRefreshEvent). It carries nothing.
 */
class PullToRefreshEvent
