package com.ss.android.application.app.event

/**
 * EventBus event: a detail page's total comment count was loaded or changed (onCommentTotalCountChanged, onDetailCommentLoadedEvent). It carries nothing.
 */
class CommentTotalCountEvent
