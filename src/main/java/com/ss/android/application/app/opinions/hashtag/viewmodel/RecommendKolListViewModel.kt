/*
 * Pages recommended users into a LiveData list for observers. loadData skips the call while a
 * request is in flight. Otherwise, on the main dispatcher, it first shows the kept users plus a
 * loading item. It then awaits the repository request built from page, cursor and pageSize, and
 * passes the result to appendResult. appendResult rebuilds the list from the kept users plus
 * either an error item or the new users, then adds a loading item when more remain.
 */
package com.ss.android.application.app.opinions.hashtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUserModel
import com.ss.android.application.app.opinions.hashtag.repository.RecommendKolUserRepository
import com.ss.android.article.pagenewark.ArticleApplication
import com.ss.android.network.threadpool.ThreadPools
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecommendKolListViewModel() : ViewModel() {
    var page = 0
    var cursor = 0L
    val kolUsers = MutableLiveData<List<RecommendKolUser>>()

    private val pageSize = 20
    private val repository = RecommendKolUserRepository()
    private val loadingFlag = AtomicBoolean(false)

    fun loadData() {
        // Returns at once while a load is running; the flag is cleared only after the result has
        // been appended.
        if (loadingFlag.get()) return
        loadingFlag.set(true)
        CoroutineScope(ThreadPools.mainDispatcher).launch {
            // Puts the loading item in place before the request, so observers see it while the
            // coroutine waits.
            addEndMarker()
            appendResult(
                repository.loadRecommendKolAsync(
                    ArticleApplication.getInst(),
                    (page + 1),
                    cursor,
                    pageSize
                ).await()
            )
            loadingFlag.set(false)
        }
    }

    // Keeps only the loaded users and appends a loading item.
    private fun addEndMarker() {
        // Filtering to user entries drops any earlier loading or error item, so the list ends with
        // at most one marker.
        val newKolUserList = mutableListOf<RecommendKolUser>()
        newKolUserList.addAll(
            kolUsers.value?.filterIsInstance(
                RecommendKolUser.KolUserInfo::class.java
            )
                ?: emptyList()
        )
        newKolUserList.add(RecommendKolUser.LoadingState())
        kolUsers.setValue(newKolUserList)
    }

    /**
     * Any other result type, null included, leaves the list unchanged.
     */
    fun appendResult(result: Any?) {
        when (result) {
            is RecommendKolUser.ErrorState -> {
                val newKolUserList = mutableListOf<RecommendKolUser>()
                newKolUserList.addAll(
                    kolUsers.value?.filterIsInstance(RecommendKolUser.KolUserInfo::class.java)
                        ?: emptyList()
                )
                newKolUserList.add(result)
                kolUsers.setValue(newKolUserList)
            }
            is RecommendKolUserModel -> {
                val newKolUserList = mutableListOf<RecommendKolUser>()
                newKolUserList.addAll(
                    kolUsers.value?.filterIsInstance(RecommendKolUser.KolUserInfo::class.java)
                        ?: emptyList()
                )
                result.recommendKolUserList?.apply {
                    newKolUserList.addAll(this)
                }
                // The next request starts after the last loaded user.
                page = newKolUserList.lastIndex
                // Without more results, no loading item is added and the list ends at the last
                // user.
                if (result.hasMore) {
                    newKolUserList.add(RecommendKolUser.LoadingState())
                }
                kolUsers.setValue(newKolUserList)
            }
        }
    }
}
