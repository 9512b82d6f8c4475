package com.ss.android.application.article.subscribe.list

import android.content.Context
import com.ss.android.application.article.subscribe.FollowListView
import com.ss.android.application.article.subscribe.SubscribeManager
import com.ss.android.application.article.subscribe.follower.FollowerDataSource
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Drives a following list: the accounts a user follows, page by page from the server, or the
 * signed-in user's own follows as [subscribeManager] holds them; follow taps go to the manager.
 */
class SubscribePresenter(context: Context, private val subscribeManager: SubscribeManager, view: FollowListView) :
    FollowerDataSource(context, EventParamHelper(SubscribePresenter::class.java.simpleName), view) {

    interface SubscribeLoadCallback {
        /** The whole list loaded so far. */
        fun onLoadSuccess(list: MutableList<Any>)

        fun onLoadError(tr: Throwable)
    }

    /** The first page of the accounts [userId] follows. */
    fun loadUsers(userId: Long, callback: SubscribeLoadCallback?, loadMoreEnabled: Boolean, showError: Boolean) =
        loadUserFollowing(userId, wrap(callback))

    /** The next page, while the server has more. */
    fun loadMore(userId: Long, callback: SubscribeLoadCallback?) = loadUserFollowing(userId, wrap(callback))

    /** The signed-in user's follows: 1 the sources, 2 the hashtags, anything else both. */
    fun loadFollowingList(callback: SubscribeLoadCallback?, followingType: Int) {
        val list = subscribeManager.itemList.filterTo(ArrayList<Any>()) {
            when (followingType) {
                1 -> it is SubscribeItem
                2 -> it is SubscribeTopic
                else -> it is SubscribeItem || it is SubscribeTopic
            }
        }
        callback?.onLoadSuccess(list)
    }

    fun setSourceFollow(followed: Boolean, item: SubscribeItem?) {
        item?.let { toggleFollow(followed, it) }
    }

    fun setTopicFollow(followed: Boolean, topic: SubscribeTopic?) {
        topic?.let { toggleHashtagFollow(followed, it) }
    }

    private fun wrap(callback: SubscribeLoadCallback?) = object : LoadCallback {
        override fun onLoaded(list: MutableList<Any>?) {
            // A failed page leaves the list as it was.
            list?.let { callback?.onLoadSuccess(it) }
        }

        override fun onError(error: Throwable) {
            callback?.onLoadError(error)
        }
    }
}
