package com.ss.android.application.app.event

/** Posted on the EventBus each time the notification list is requested from the server. */
class NotificationListRequestEvent
