package com.ss.android.buzz.event

/** Posted on the EventBus when the user hid an article (dislike, report). */
class ArticleHideEvent(val groupId: Long)
