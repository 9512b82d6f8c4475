package com.bytedance.i18n.business.subscribe.service

import com.ss.android.application.follow.FollowStatusListener
import com.ss.android.application.follow.callback.FollowResultCallback
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.application.subscribe.model.SubscribeTopic
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follow requests for forums (hashtags) through the subscribe manager, and the listeners that
 * hear each follow change made through it.
 */
class FollowManager(private val subscribeManager: SubscribeManager) {

    private val listeners = CopyOnWriteArrayList<FollowStatusListener>()

    fun addFollowListener(listener: FollowStatusListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeFollowListener(listener: FollowStatusListener) {
        listeners.remove(listener)
    }

    /**
     * Follows ([follow] true) or unfollows forum [forumId]. On success [callback] hears the new
     * state (type [TYPE_FORUM]) and so does every listener; on failure only [callback.onFail].
     */
    fun follow(follow: Boolean, forumId: Long, callback: FollowResultCallback?) {
        // Refer type 5 makes the request a forum follow (forum_id); the manager answers topics through onResultWithCode.
        subscribeManager.loadItems(follow, SubscribeTopic(forumId, forumReferType = 5), object : SubscribeManager.SubscribeCallback {
            override fun onResultWithCode(done: Boolean, id: Long, isFollowingList: Boolean, code: Int) =
                onResult(done, id, isFollowingList)

            override fun onResult(done: Boolean, id: Long, isFollowingList: Boolean) {
                if (!done) {
                    callback?.onFail()
                    return
                }
                callback?.onResult(true, forumId, follow, TYPE_FORUM)
                listeners.forEach { it.onFollowStatusChanged(forumId, follow, TYPE_FORUM) }
            }
        })
    }

    companion object {
        /** The follow type of a forum (hashtag). */
        const val TYPE_FORUM = 1

        private var instance: FollowManager? = null

        /** One manager per subscribe manager, so listeners stay registered. */
        @Synchronized
        fun of(subscribeManager: SubscribeManager): FollowManager =
            instance?.takeIf { it.subscribeManager === subscribeManager }
                ?: FollowManager(subscribeManager).also { instance = it }
    }
}
