package com.ss.android.application.article.detail

import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.article.feed.FeedQuery

/**
 * A feed query that the feed service builds: the list of a city ([cityCode]), or the list that a
 * cache token names ([cacheToken]), with how its page shows the answer (the refresh tip, the bottom
 * view, the author count text).
 */
class QueryRequest(
    val detail: DetailContext?,
    val helper: AppCoreHelper,
    val text: String?,
    val cityCode: String? = null,
    val isManual: Boolean = false,
    val clickTimestamp: Long = 0L,
    val cacheToken: String? = null,
    val loadMoreCount: Int = 0,
    val refreshTipEnable: Boolean = false,
    val refreshTipInterval: Long = 0L,
    val showBottomView: Boolean = false,
    val showAuthorCountResId: Long = 0L,
    val extra: String = ""
) : FeedQuery()
