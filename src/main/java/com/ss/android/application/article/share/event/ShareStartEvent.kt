package com.ss.android.application.article.share.event

/** Posted on the EventBus when a group share succeeded. */
class ShareStartEvent
