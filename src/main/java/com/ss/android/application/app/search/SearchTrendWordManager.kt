/*
 * Fetches the preset trending words and rotates through them on a main-looper handler, notifying
 * registered listeners when the current word changes. getSearchTrending loads the words inside
 * withContext, then on the main dispatcher replaces the list and the rotation limit together. The
 * current word is rotateIndex modulo topWordCount. scheduleRotation starts a RotationTask that
 * calls advanceWord and reposts itself, and stopRotation removes every pending post.
 */
package com.ss.android.application.app.search

import android.os.Looper
import android.os.Message
import com.bytedance.i18n.business.search.service.SearchTrendWordService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.api.ApiResponse
import com.ss.android.application.app.search.model.SearchEntity
import com.ss.android.application.app.search.service.SearchApi
import com.ss.android.framework.handler.MessageHandler
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 1. 负责词条获取
 * 2. 负责词条轮询
 */
object SearchTrendWordManager : SearchTrendWordService, MessageHandler.MessageCallback {
    /**
     * Grows without bound and is only used modulo topWordCount.
     */
    private var rotateIndex = 0
    private var hotWords: List<SearchEntity.SearchTrending.HotWord> = ArrayList()
    /**
     * Int.MAX_VALUE before the first fetch, so the modulo leaves the index unchanged until a count
     * is known.
     */
    private var topWordCount = Int.MAX_VALUE
    @Volatile
    private var fetchedWordCount = Int.MAX_VALUE
    private val listeners = ArrayList<HotWordChangeListener>()

    /**
     * handleMessage does nothing, so only posted runnables have an effect here.
     */
    val handler = MessageHandler(Looper.getMainLooper(), this)

    override fun getSearchTrending() {
        GlobalScope.launch(ThreadPools.getMainDispatcher()) {
            val words = try {
                withContext(ThreadPools.getImmediateExecutor()) { fetchHotWords() }
            } catch (e: Throwable) {
                // A failed fetch keeps the words already loaded.
                return@launch
            }
            hotWords = words
            // After an unsuccessful response the list is empty but the count keeps its earlier
            // value, so nextHotWord then returns null through getOrNull.
            topWordCount = fetchedWordCount
            dispatchWordChanged()
        }
    }

    override fun scheduleRotation(delay: Long) {
        // Each call posts a new task; the first task to run clears the others.
        handler.postDelayed(RotationTask(delay), delay)
    }

    override fun stopRotation() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun restartRotation(delay: Long) {
        stopRotation()
        scheduleRotation(delay)
    }

    override fun nextHotWord(): SearchEntity.SearchTrending.HotWord? {
        if (topWordCount == 0) {
            return null
        }
        // For example, with 10 words and rotateIndex 23, index 3 is returned; the zero check above
        // avoids dividing by zero.
        return hotWords.getOrNull(rotateIndex % topWordCount)
    }

    override fun advanceWord(notifyChange: Boolean) {
        // The index stays put while no words are loaded.
        if (hotWords.isNotEmpty()) {
            rotateIndex++
            if (notifyChange) {
                dispatchWordChanged()
            }
        }
    }

    override fun addListener(listener: HotWordChangeListener) {
        if (listeners.contains(listener)) {
            return
        }
        listeners.add(listener)
    }

    override fun removeListener(listener: HotWordChangeListener) {
        listeners.remove(listener)
    }

    private fun dispatchWordChanged() {
        // Listeners are told only when a current word exists.
        nextHotWord()?.let {
            listeners.forEach {
                it.onHotWordChanged()
            }
        }
    }

    // Loads the preset trending words; at most 10 of them take part in the rotation
    private fun fetchHotWords(): List<SearchEntity.SearchTrending.HotWord> {
        return try {
            val result = ServiceLocator.getService(SearchApi::class.java).run {
                getTrendingWords(mapOf("trending_from" to "pre_set"))
            }
            val apiResponse = GsonProvider.getGson().fromJson(result, HotWordResponseToken().type) as ApiResponse<SearchEntity.SearchTrending>
            val data = apiResponse.data
            if (apiResponse.isSuccess() && data != null) {
                val words = data.hotWords
                // words refers to the same list, so the topic prefix also reaches the returned
                // words.
                SearchHotWordUtils.prefixTopicQueries(data)
                // For example, 15 words give the first 10 and a count of 10.
                if (words.size > 10) {
                    fetchedWordCount = 10
                    words.subList(0, 10)
                } else {
                    fetchedWordCount = words.size
                    words
                }
            } else {
                // An empty list here leaves fetchedWordCount unchanged.
                ArrayList()
            }
        } catch (e: Throwable) {
            // Any failure is passed on to the caller, which keeps the current words.
            throw e
        }
    }

    override fun handleMessage(message: Message?) {}
}
