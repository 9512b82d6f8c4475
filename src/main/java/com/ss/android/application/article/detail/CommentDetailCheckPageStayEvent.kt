package com.ss.android.application.article.detail

/**
 * EventBus event: a comment detail page asks the detail page to check its stay time (onCommentDetailCheckPageStay). It carries nothing.
 */
class CommentDetailCheckPageStayEvent
