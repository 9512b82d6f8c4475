package com.ss.android.framework

import com.google.gson.annotations.SerializedName

/**
 * The body of the notification-read request; ArticleApiClient sends it as JSON through Gson:
 * the ids of the notifications that the user has seen.
 */
class NotificationReadBody(@SerializedName("msg_ids") val msgIds: List<Long>)
