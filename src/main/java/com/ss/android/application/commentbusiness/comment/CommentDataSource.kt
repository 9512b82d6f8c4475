package com.ss.android.application.commentbusiness.comment

interface CommentDataSource {
    val timestamp: Long
    val state: Int
    val count: Long
    val filterType : DataFilterType

    /**
     * Lets a holder expose the comment data source it reads from.
     */
    interface CommentProvider {
        val dataSource: CommentDataSource
    }

    /** The same as [CommentProvider], under the name that the feed pages use. */
    interface Provider : CommentProvider
}
