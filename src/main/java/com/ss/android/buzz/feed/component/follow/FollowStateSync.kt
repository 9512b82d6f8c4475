package com.ss.android.buzz.feed.component.follow

import org.greenrobot.eventbus.EventBus

/** Tells the feed's follow buttons that a user's follow state changed elsewhere (a web page). */
object FollowStateSync {
    class FollowChangedEvent(val userId: Long, val isFollowed: Boolean)

    fun notifyFollowChanged(userId: Long, isFollowed: Boolean) {
        EventBus.getDefault().post(FollowChangedEvent(userId, isFollowed))
    }
}
