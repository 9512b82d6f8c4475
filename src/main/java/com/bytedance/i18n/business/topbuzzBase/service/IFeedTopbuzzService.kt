package com.bytedance.i18n.business.topbuzzBase.service

import android.content.Context
import com.ss.android.application.article.category.CategoryTip
import com.ss.android.application.article.detail.DetailContext
import com.ss.android.application.article.detail.QueryRequest
import com.ss.android.application.article.feed.FeedQuery

/**
 * The feed's service to the other modules: it builds the queries of the city feed and of a cached
 * list, takes the queries it built, and shows a category's tip.
 */
interface IFeedTopbuzzService {
    /** Whether [query] is one this service built and takes; other queries stay with their page. */
    fun handleQuery(context: Context, query: FeedQuery): Boolean

    /** Sets up what the queries and tips need, before the first one. */
    fun prepare(context: Context)

    fun buildCityQuery(detail: DetailContext?, helper: AppHelper, text: String?, cityCode: String, isManual: Boolean,
                       clickTimestamp: Long, refreshTipEnable: Boolean, refreshTipInterval: Long,
                       showBottomView: Boolean, showAuthorCountResId: Int): QueryRequest

    fun buildCacheQuery(helper: AppHelper, cache_token: String, text: String?, loadMoreCount: Int,
                        showBottomView: Boolean, showAuthorCountResId: Long, refreshTipPeriodicEnable: Boolean,
                        refreshTipPeriodicInterval: Long): QueryRequest

    fun showTip(context: Context, tipObj: CategoryTip)
}
