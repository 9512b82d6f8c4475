package com.ss.android.application.article.feed

import com.ss.android.application.article.article.ArticleItem

/**
 * One request of a feed list. timestamp is the server's position in the list: a page that sends
 * back the value of its last answer gets the items that follow it.
 *
 * A page's own list (FeedQueryThread) is asked with the list type, the page's index, the category,
 * the cursor to page from ([maxBehotTime], sent as [timestamp]; 0 for the first page), how many, and the category's
 * parameter (a user id for a user's posts); the thread fills in the answer: [items], [hasNext],
 * [minCursor], [noMoreTip], or [errorCode] when it failed.
 */
open class FeedQuery() {
    var timestamp: Long = 0L

    @JvmField var listType = 0
    @JvmField var pageIndex = 0
    @JvmField var category: String? = null
    @JvmField var categoryConfigMark: String? = null
    /** The query may answer from the local cache. */
    @JvmField var useCache = false
    @JvmField var minBehotTime = 0L
    @JvmField var maxBehotTime = 0L
    @JvmField var count = 0
    @JvmField var isFirstLoad = false
    /** The page wants a network reload after a local answer. */
    @JvmField var reloadRequested = false
    @JvmField var categoryParameter: String? = null
    @JvmField var source: String? = null

    @JvmField var items: MutableList<ArticleItem> = ArrayList()
    @JvmField var errorCode = 0
    @JvmField var fromLocal = false
    @JvmField var hasNext = false
    /** The answer lets the page reload. */
    @JvmField var reloadAllowed = false
    @JvmField var helperData: FeedHelper? = null
    @JvmField var minCursor = 0L
    @JvmField var noMoreTip: String? = null

    constructor(
        listType: Int, pageIndex: Int, category: String?, categoryConfigMark: String?, useCache: Boolean,
        minBehotTime: Long, maxBehotTime: Long, count: Int, isFirstLoad: Boolean, reloadRequested: Boolean,
        cityCode: String?, extra: String?, cacheToken: String?, categoryParameter: String?, source: String?
    ) : this() {
        this.listType = listType
        this.pageIndex = pageIndex
        this.category = category
        this.categoryConfigMark = categoryConfigMark
        this.useCache = useCache
        this.minBehotTime = minBehotTime
        this.maxBehotTime = maxBehotTime
        this.count = count
        this.isFirstLoad = isFirstLoad
        this.reloadRequested = reloadRequested
        this.categoryParameter = categoryParameter
        this.source = source
        timestamp = maxBehotTime
    }
}
