package com.ss.android.application.commentbusiness

import com.ss.android.application.article.comment.CommentItem

/**
 * EventBus event: a comment was edited (receiveCommentUpdatedEvent).
 */
class CommentUpdatedEvent(val comment: CommentItem)
