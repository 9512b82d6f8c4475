package com.ss.android.application.commentbusiness.like.event

/**
 * EventBus event: the list of users who liked a comment was closed (onCommentLikedListDismiss, onLikedUserListDismiss). It carries nothing.
 */
class CommentLikedListDismissEvent
