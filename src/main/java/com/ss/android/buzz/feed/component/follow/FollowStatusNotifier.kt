package com.ss.android.buzz.feed.component.follow

import org.greenrobot.eventbus.EventBus

/**
 * Tells the screens that show a follow button that the follow state of a user or source changed,
 * so every card of that id shows the new state: a [FollowStatusChangedEvent] is posted on the
 * app's EventBus.
 */
class FollowStatusNotifier {

    /** The follow state of [id] is now [isFollowed]. */
    data class FollowStatusChangedEvent(val id: Long, val isFollowed: Boolean)

    companion object {
        @JvmStatic
        fun notifyFollowChanged(id: Long, isFollowed: Boolean) {
            EventBus.getDefault().post(FollowStatusChangedEvent(id, isFollowed))
        }
    }
}
