/*
 * Implements the feed service interface as a singleton object that forwards every call to
 * FeedServiceHelper with the same arguments. The two query builders also cast the AppHelper to
 * AppCoreHelper and append one extra empty string argument.
 */
package com.ss.android.application.article.feed

import android.content.Context
import com.bytedance.i18n.business.topbuzzBase.service.AppHelper
import com.bytedance.i18n.business.topbuzzBase.service.IFeedTopbuzzService
import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.article.category.CategoryTip
import com.ss.android.application.article.detail.DetailContext
import com.ss.android.application.article.detail.QueryRequest

object FeedTopbuzzServiceImpl : IFeedTopbuzzService {

    override fun handleQuery(context: Context, query: FeedQuery): Boolean {
        return FeedServiceHelper.handleQuery(context, query)
    }

    override fun prepare(context: Context) {
        FeedServiceHelper.prepare(context)
    }

    override fun buildCityQuery(detail: DetailContext?, helper: AppHelper, text: String?, cityCode: String, isManual: Boolean, clickTimestamp: Long, refreshTipEnable: Boolean, refreshTipInterval: Long, showBottomView: Boolean, showAuthorCountResId: Int): QueryRequest {
        // Throws ClassCastException unless helper is an AppCoreHelper, because this cast is
        // unchecked.
        return FeedServiceHelper.buildCityQuery(detail, helper as AppCoreHelper, text, cityCode, isManual, clickTimestamp, refreshTipEnable, refreshTipInterval, showBottomView, showAuthorCountResId, "")
    }

    override fun buildCacheQuery(helper: AppHelper, cache_token: String, text: String?, loadMoreCount: Int, showBottomView: Boolean, showAuthorCountResId: Long, refreshTipPeriodicEnable: Boolean, refreshTipPeriodicInterval: Long): QueryRequest {
        // Uses the same AppCoreHelper cast rule as buildCityQuery, and the cache token and counts
        // pass through untouched.
        return FeedServiceHelper.buildCacheQuery(helper as AppCoreHelper, cache_token, text, loadMoreCount, showBottomView, showAuthorCountResId, refreshTipPeriodicEnable, refreshTipPeriodicInterval, "")
    }

    override fun showTip(context: Context, tipObj: CategoryTip) {
        FeedServiceHelper.showTip(context, tipObj)
    }

}
