package com.ss.android.application.commentbusiness

import com.ss.android.application.article.comment.CommentItem

/**
 * EventBus event: a comment was added (onCommentAddedEvent and receiveCommentAddedEvent); [comment] is
 * the new comment, when the poster has it.
 */
class CommentAddedEvent @JvmOverloads constructor(val comment: CommentItem? = null)
