package com.ss.android.application.article.detail.newdetail.comment

/**
 * EventBus event: the reader stays in an article's comment area (onArticleCommentAreaStay). It carries nothing.
 */
class ArticleCommentAreaStayEvent
