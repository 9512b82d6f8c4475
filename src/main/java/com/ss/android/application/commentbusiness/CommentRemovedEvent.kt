package com.ss.android.application.commentbusiness

/**
 * EventBus event: a comment was removed (onCommentRemovedEvent, receiveCommentRemovedEvent).
 */
class CommentRemovedEvent
