package com.ss.android.application.app.event

/**
 * EventBus event: a notification was read. The launcher subscribes to it (onNotificationRead) to refresh the notification tab's badge. It carries nothing.
 */
class RetrofitBuilderFactory
