package com.ss.android.application.commentbusiness.like.event

/**
 * EventBus event: the list of users who liked a comment was shown (onCommentLikedListShow). It carries nothing.
 */
class CommentLikedListShowEvent
