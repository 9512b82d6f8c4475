package com.ss.android.application.commentbusiness

/**
 * EventBus event: a comment was edited (receiveCommentUpdatedEvent).
 */
class CommentUpdatedEvent
