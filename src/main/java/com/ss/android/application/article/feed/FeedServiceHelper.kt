package com.ss.android.application.article.feed

import android.content.Context
import android.widget.Toast
import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.article.category.CategoryTip
import com.ss.android.application.article.detail.DetailContext
import com.ss.android.application.article.detail.QueryRequest

/** The work of the feed's service: see IFeedTopbuzzService. */
object FeedServiceHelper {

    /** The queries built here are QueryRequests; those are taken, others stay with their page. */
    fun handleQuery(context: Context, query: FeedQuery): Boolean = query is QueryRequest

    /** The app's helper, which the queries carry, is set up for [context]. */
    fun prepare(context: Context) {
        AppCoreHelper.getInstance(context)
    }

    fun buildCityQuery(detail: DetailContext?, helper: AppCoreHelper, text: String?, cityCode: String, isManual: Boolean,
                       clickTimestamp: Long, refreshTipEnable: Boolean, refreshTipInterval: Long, showBottomView: Boolean,
                       showAuthorCountResId: Int, extra: String): QueryRequest =
        QueryRequest(detail, helper, text, cityCode = cityCode, isManual = isManual, clickTimestamp = clickTimestamp,
            refreshTipEnable = refreshTipEnable, refreshTipInterval = refreshTipInterval, showBottomView = showBottomView,
            showAuthorCountResId = showAuthorCountResId.toLong(), extra = extra)

    fun buildCacheQuery(helper: AppCoreHelper, cacheToken: String, text: String?, loadMoreCount: Int, showBottomView: Boolean,
                        showAuthorCountResId: Long, refreshTipEnable: Boolean, refreshTipInterval: Long,
                        extra: String): QueryRequest =
        QueryRequest(null, helper, text, cacheToken = cacheToken, loadMoreCount = loadMoreCount,
            refreshTipEnable = refreshTipEnable, refreshTipInterval = refreshTipInterval, showBottomView = showBottomView,
            showAuthorCountResId = showAuthorCountResId, extra = extra)

    /** Shows the tip's text for a moment; a tip without text shows nothing. */
    fun showTip(context: Context, tipObj: CategoryTip) {
        if (!tipObj.text.isNullOrEmpty()) {
            Toast.makeText(context, tipObj.text, Toast.LENGTH_SHORT).show()
        }
    }
}
