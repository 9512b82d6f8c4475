/*
 * Fetches one page of followers for a forum in a coroutine on the background dispatcher, using the
 * inherited cursor and pageSize. When the response message is "success" and data is present, it
 * saves hasMore and cursor from the page. It then converts the users with toFollowUsers, filters
 * them against items with filterDuplicates and appends the rest. Each call therefore continues
 * from the previous page's cursor. Callback and view updates switch to the main dispatcher:
 * onLoaded gets items on success or null otherwise, and onError gets any exception.
 */
package com.ss.android.application.article.subscribe.follower

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.article.subscribe.FollowListView
import com.ss.android.application.article.subscribe.SubscribeResponse
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForumFollowerPresenter(
    context: Context,
    statisticHelper: EventParamHelper?,
    presenter: FollowListView
) : FollowerDataSource(context, statisticHelper, presenter) {
    override fun loadUserFollowing(forumId: Long, callback: LoadCallback?) {
        if (!hasMore()) {
            return
        }

        view?.showLoading()
        CoroutineScope(ThreadPools.backgroundDispatcher).launch {
            try {
                coroutineScope {
                    val params = HashMap<String, Any>()
                    params["forum_id"] = forumId
                    // Sends the cursor saved from the last successful page, so each call asks for
                    // the page after the ones already in items.
                    params["cursor"] = cursor
                    params["count"] = pageSize
                    val netClient = ServiceLocator.get(NetworkClient::class.java)
                    // A missing NetworkClient leaves response null; Gson returns null for null
                    // input, so this ends as onLoaded(null) rather than an error.
                    val response = netClient?.forumFollowers(params)

                    val apiResponse: ApiResponse<SubscribeResponse.ProfileInfoPage>? =
                        GsonProvider.gson.fromJson(
                            response,
                            FollowerPageTypeToken().type
                        )

                    //成功的话添加到列表中
                    val data = apiResponse?.data
                    var success = false
                    if (apiResponse != null) {
                        // Success is judged by the message text. Any other message leaves hasMore
                        // and cursor unchanged and reports null.
                        if (apiResponse?.message == "success" && data != null) {
                            hasMore = data.hasMore
                            cursor = data.cursor

                            val users = data.data
                            val newData = filterDuplicates(items, toFollowUsers(users))
                            // A null filter result appends nothing, but the call still counts as a
                            // success.
                            if (newData != null) {
                                items.addAll(newData)
                            }
                            success = true
                        }
                    }

                    withContext(ThreadPools.mainDispatcher) {
                        callback?.onLoaded( if (success) items else null)
                    }
                }
            } catch (e: Exception) {
                withContext(ThreadPools.mainDispatcher) {
                    callback?.onError(e)
                }
            } finally {
                // Runs after both success and failure, so the loading indicator is hidden either
                // way.
                withContext(ThreadPools.mainDispatcher) {
                    view?.hideLoading()
                }
            }
        }
    }
}
