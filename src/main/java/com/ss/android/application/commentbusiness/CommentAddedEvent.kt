package com.ss.android.application.commentbusiness

/**
 * EventBus event: a comment was added (onCommentAddedEvent and receiveCommentAddedEvent). It carries nothing.
 */
class CommentAddedEvent
