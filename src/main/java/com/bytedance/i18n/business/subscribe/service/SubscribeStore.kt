package com.bytedance.i18n.business.subscribe.service

import java.util.concurrent.ConcurrentHashMap

/**
 * The follow states that pages learn of outside the follow manager (a web page that followed a
 * source or a user): [States.setSubscribed] records the change in the manager and tells its
 * listeners; [States.setFollowed] keeps the user-follow state by id.
 */
object SubscribeStore {
    private val states = States()

    fun get(): States = states

    class States {
        private val followed = ConcurrentHashMap<Long, Boolean>()

        /** The user-follow states set so far, by id. */
        val followStates: Map<Long, Boolean> get() = followed

        fun setSubscribed(id: Long, subscribed: Boolean) {
            val manager = SubscribeServiceHolder.getService().getSubscribeManager()
            manager.onSubscriptionChanged(id, subscribed)
            manager.notifyListeners(id, subscribed)
        }

        fun setFollowed(id: Long, isFollowed: Boolean) {
            followed[id] = isFollowed
        }
    }
}
