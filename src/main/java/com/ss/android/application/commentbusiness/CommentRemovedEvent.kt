package com.ss.android.application.commentbusiness

import com.ss.android.application.article.comment.CommentItem

/**
 * EventBus event: a comment was removed (onCommentRemovedEvent, receiveCommentRemovedEvent).
 */
class CommentRemovedEvent(val comment: CommentItem)
