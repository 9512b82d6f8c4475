package com.ss.android.application.article.detail.newdetail.comment

/**
 * EventBus event: the comment area stay time should start again (onResetArticleCommentAreaStay). It carries nothing.
 */
class ResetArticleCommentAreaStayEvent
