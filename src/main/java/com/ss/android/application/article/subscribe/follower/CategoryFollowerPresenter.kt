/*
 * Loads one batch of topics for a category on an IO thread, turning the server's HashtagDetail
 * list into SubscribeTopic models, dropping any whose id already appears in the inherited items
 * list, and appending the rest. Results come back on the main thread. The callback gets the shared
 * items list on success or null on failure. The loading indicator is shown before the request and
 * hidden when the stream completes or errors.
 */
package com.ss.android.application.article.subscribe.follower

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.subscribe.FollowListView
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolExecutors
import com.ss.android.utils.GsonProvider
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class CategoryFollowerPresenter(
    context: Context,
    statisticHelper: EventParamHelper?,
    presenter: FollowListView
) : FollowerDataSource(context, statisticHelper, presenter) {
    override fun loadCategory(categoryId: Long, loadCallback: LoadCallback?) {
        // Returns without showing loading or calling the callback once the data source reports no
        // more data; below, hasMore is cleared only after a non-empty batch is added.
        if (!hasMore()) {
            return
        }
        view?.showLoading()
        Observable.create<Boolean> { subscriber ->
            try {
                val params = HashMap<String, Any?>()
                params["category_id"] = categoryId
                val netClient = ServiceLocator.get(NetworkClient::class.java)
                // The `!!` makes a missing NetworkClient throw inside the try, so the failure
                // reaches onError.
                val response = netClient!!.categoryFollowers(params)
                // A TypeToken subclass keeps the generic ApiResponse<List<HashtagDetail>> type,
                // which erasure would otherwise lose, so Gson can parse the nested list.
                val apiResponse: ApiResponse<List<HashtagDetail>>? =
                    GsonProvider.gson.fromJson(
                        response,
                        CategoryFollowerListTypeToken().type
                    )

                val hashtagDetails = apiResponse?.data

                // A failed or empty response emits false rather than an error, so the callback
                // gets onLoaded(null) instead of onError.
                if (apiResponse != null && apiResponse.isSuccess && hashtagDetails != null) {
                    // 过滤列表中已有的数据
                    val data = items
                    val hashtags = hashtagDetails.map { it.toHashtagModel() }
                    // The result is null when the server list is empty, so the safe-call check
                    // below treats null and empty the same way.
                    val newData = excludeFollowed(data, hashtags)

                    if (newData?.isNotEmpty() == true) {
                        items.addAll(newData)
                        // Category results arrive as a single batch, so once anything is added no
                        // further request is made.
                        hasMore = false
                    }
                    subscriber.onNext(true)
                } else {
                    subscriber.onNext(false)
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
            .subscribeOn(ThreadPoolExecutors.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                    view?.hideLoading()
                }

                override fun onError(e: Throwable) {
                    loadCallback?.onError(e)
                    view?.hideLoading()
                }

                override fun onNext(response: Boolean?) {
                    // Passes the shared items list itself, so the receiver sees whatever is added
                    // to it later.
                    loadCallback?.onLoaded( if (response == true) items else null )
                }
            })
    }

    /**
     * Returns null for a null or empty response, and the response itself when there is nothing to
     * compare against. Otherwise it returns a copy of response without the entries whose id
     * matches any SubscribeTopic in adaptedData; items of other types are ignored. Example: items
     * holding topics with ids 1 and 2, and a response with ids 2 and 3, give [3].
     */
    private fun excludeFollowed(
        adaptedData: List<Any>?,
        response: List<SubscribeTopic>?
    ): List<SubscribeTopic>? {
        if (response.isNullOrEmpty()) {
            return null
        }
        if (adaptedData.isNullOrEmpty()) {
            return response
        }
        // Works on a copy, so removing entries through the iterator leaves the caller's list
        // untouched.
        val tmp = ArrayList(response)
        val iterator = tmp.iterator()
        while (iterator.hasNext()) {
            val hashtagModel = iterator.next()
            for (data in adaptedData) {
                if (data is SubscribeTopic && data.id == hashtagModel.id) {
                    iterator.remove()
                }
            }
        }
        return tmp
    }
}
