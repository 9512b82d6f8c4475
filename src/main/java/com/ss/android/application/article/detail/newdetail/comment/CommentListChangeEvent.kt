package com.ss.android.application.article.detail.newdetail.comment

/**
 * EventBus event: a detail page's comment list changed (onCommentListChangeEvent and the like). It carries nothing.
 */
class CommentListChangeEvent
