package com.ss.android.application.commentbusiness.comment.list.detail

/**
 * EventBus events of the comment detail panel. They carry nothing.
 */
class CommentDetailEvents {
    /** The comment detail panel was shown (onCommentDetailShowEvent, onLikeListShow). */
    class CommentDetailShowEvent

    /** The comment detail panel was closed (onCommentDetailDismiss, onLikeListDismiss). */
    class CommentDetailDismissEvent
}
