package com.ss.android.application.article.feed

/**
 * One request of a feed list. timestamp is the server's position in the list: a page that sends
 * back the value of its last answer gets the items that follow it.
 */
open class FeedQuery {
    var timestamp: Long = 0L
}
