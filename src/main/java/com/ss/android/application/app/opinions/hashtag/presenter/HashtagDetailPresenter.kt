/*
 * Loads one hashtag's details into the view. A coroutine is tied to the activity's coroutine
 * context and runs on the main dispatcher. It switches to the API executor to fetch JSON through
 * the ApiClient that ServiceLocator returns, and parses the JSON with HashtagInfoTypeToken. Any
 * exception or unsuccessful response yields null, which clears the view, marks it as not following
 * and shows a toast. The job is kept so onDestroy can cancel it.
 */
package com.ss.android.application.app.opinions.hashtag.presenter

import android.app.Activity
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.framework.retrofit.ApiClient
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ActivityCoroutineScope
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HashtagDetailPresenter(activity:HashtagDetailActivity, eventParamHelper: EventParamHelper)
    : BaseHashtagPresenter(activity, eventParamHelper) {

    /**
     * Each call to loadHashtagInfo overwrites this field, so onDestroy cancels only the most
     * recent load.
     */
    private var job: Job? = null

    override fun loadHashtagInfo(forumId: Long) {
        job = CoroutineScope(ActivityCoroutineScope.getCoroutineContext(getView() as Activity) + ThreadPools.getMainDispatcher())
            .launch {
                val queryMap = mapOf("forum_id" to forumId)
                val hashtagInfoEntity = withContext(ThreadPools.getApiExecutor()) {
                    try {
                        val ret = ServiceLocator.getService(ApiClient::class.java).fetch(queryMap)
                        val response: ApiResponse<HashtagDetail> = GsonProvider.getDefaultGson()
                            .fromJson(ret, HashtagInfoTypeToken().type)
                        // A response that parses but reports failure becomes null, which the view
                        // handles the same way as a thrown error.
                        return@withContext if (response.isSuccess()) response.data else null
                    }catch (t:Exception){
                        // The exception is reported and swallowed here, so the coroutine goes on
                        // with null instead of failing.
                        StatisticReporter.reportException(t)
                        null
                    }
                }
                // The scope may have been cancelled while the request was running.
                if (!isActive) return@launch
                hashtagInfoEntity?.let {
                    getView().setHashtagInfo(it)
                    // Following is shown only when userSubscription is exactly 1; 0, 2 or any
                    // other value shows not following.
                    getView().setFollowing(
                        it.userSubscription == 1)
                } ?: run {
                    getView().setHashtagInfo(null)
                    getView().setFollowing(false)
                    getView().showToastForCandidateExpired()
                }
            }
    }

    override fun onDestroy() {
        job?.cancel()
    }

}
