/*
 * Fetches a recommendation payload on the API executor, parses hashtag forums and source users
 * with Gson, and stores them in two in-memory lists on the main dispatcher. The loading and loaded
 * flags make calls return at once while a load is in flight or after one succeeded. Listeners are
 * told after each attempt that leaves either list non-empty, then read the lists through the
 * getters.
 */
package com.ss.android.application.article.subscribe.header.babe

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.article.subscribe.header.babe.model.BabeHeader
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.framework.retrofit.encoder.ParamsEncoder
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RecommendSubscriptionManager {

    /**
     * Kept in registration order; addListener skips duplicates by equals.
     */
    private val listeners = ArrayList<SubscriptionListener>()

    private val subscriptionItems = ArrayList<SubscribeItem>()

    private val recommendedSubscriptions = ArrayList<SubscribeTopic>()

    private var loading: Boolean = false

    private var loaded: Boolean = false

    /**
     * Returns the live backing list, so its contents change when a later load replaces them.
     */
    @JvmStatic
    fun getSubscriptionItems(): List<SubscribeItem> = subscriptionItems

    @JvmStatic
    fun getRecommendedSubscriptions(): List<SubscribeTopic> = recommendedSubscriptions

    @JvmStatic
    fun loadRecommendSubscription() {
        // Set only after a parsed response was applied, so a failed or early-ended attempt lets
        // the next call retry.
        if (loaded) {
            return
        }
        if (loading) {
            return
        }
        loading = true
        CoroutineScope(ThreadPools.getApiExecutor()).launch {
            try {
                val paramsEncoder = ServiceLocator.get(ParamsEncoder::class.java)
                if (paramsEncoder == null) {
                    return@launch
                }

                val responseJson = paramsEncoder.getCandidateList(emptyMap()) ?: return@launch

                // The TypeToken subclass keeps the generic ApiResponse<BabeHeader> type that a
                // plain class literal would lose to erasure.
                val response: ApiResponse<BabeHeader> = GsonProvider.getGson().fromJson(responseJson, RecommendSubscriptionResponseType().type)

                if (!response.isSuccess()) {
                    return@launch
                }

                val data = response.data
                // List updates run on the main dispatcher, where the finally block also reads them
                // and resets the flag.
                withContext(ThreadPools.getMainDispatcher()) {
                    val hashTag = data.hashTag
                    if (hashTag != null) {
                        // A missing hashTag keeps the earlier forums, while a present hashTag with
                        // a null forumList empties the list.
                        recommendedSubscriptions.clear()
                        hashTag.forumList?.forEach {
                            it.userSubscription = 0
                        }
                        recommendedSubscriptions.addAll(hashTag.forumList.orEmpty())
                    }

                    val source = data.source
                    if (source != null) {
                        subscriptionItems.clear()
                        val newList: ArrayList<SubscribeItem> = ArrayList()
                        source.userList?.forEach {
                            val item = it.getSubscribeItem()
                            // Every stored item starts with userSubscription 0, whatever the
                            // server sent.
                            item.userSubscription = 0
                            newList.add(item)
                        }
                        subscriptionItems.addAll(newList)
                    }
                    loaded = true
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
            } finally {
                withContext(ThreadPools.getMainDispatcher()) {
                    // Runs even after an early return or exception, so listeners hear whenever
                    // either list has items, and loading is reset for another call.
                    if (subscriptionItems.isNotEmpty() || recommendedSubscriptions.isNotEmpty()) {
                        dispatchToListeners()
                    }
                    loading = false
                }
            }
        }
    }

    private fun dispatchToListeners() {
        // Iterating a copy lets a listener add or remove itself during its callback without
        // disturbing the loop.
        val listeners = ArrayList<SubscriptionListener>()
        listeners.addAll(this.listeners)
        listeners.forEach {
            it.onRecommendationsLoaded()
        }
    }

    @JvmStatic
    fun addListener(listener: SubscriptionListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: SubscriptionListener) {
        listeners.remove(listener)
    }
}
