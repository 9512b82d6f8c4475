package com.ss.android.application.article.feed

/**
 * The query of one page of a category's stream: the category, how many items, and for the
 * hashtag pages the forum (its id as a decimal string), its category type and the sort order.
 */
class FeedQueryParams : FeedQuery() {
    init {
        count = 20
    }

    var categoryType: Int = 0
    var sortType: Int = 0
    var forumId: String? = null
}
