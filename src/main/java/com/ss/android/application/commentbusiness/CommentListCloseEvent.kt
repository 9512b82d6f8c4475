package com.ss.android.application.commentbusiness

/**
 * EventBus event: the comment list panel was closed (CategoryFeedFragment.onCommentListCloseEvent). It carries nothing.
 */
class CommentListCloseEvent
