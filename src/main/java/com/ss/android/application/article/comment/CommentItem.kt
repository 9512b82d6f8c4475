package com.ss.android.application.article.comment

/** A comment on an item, as the comment list and the report panel hand it on. */
open class CommentItem {
    /** The group (article or post) that the comment is on. */
    var groupId: Long = 0

    /** The user who wrote it. */
    var userId: Long = 0
}
