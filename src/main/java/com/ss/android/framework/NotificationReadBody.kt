package com.ss.android.framework

/** The body of the notification-read request; ArticleApiClient sends it as JSON through Gson. */
class NotificationReadBody
