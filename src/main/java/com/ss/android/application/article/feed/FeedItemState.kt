package com.ss.android.application.article.feed

/**
 * The state of a feed page's loads: whether the next load refreshes the list, the group it pins on
 * top and the category it came from (the query), and how the last load failed.
 */
class FeedItemState {
    @JvmField
    var isRefresh: Boolean = false

    @JvmField
    var pinnedGroupId: String? = null

    @JvmField
    var sourceCategory: String? = null

    @JvmField
    var noNetwork: Boolean = false

    @JvmField
    var errorMessage: String? = null
}
