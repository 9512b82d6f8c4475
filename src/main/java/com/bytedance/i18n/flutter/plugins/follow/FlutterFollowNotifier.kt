package com.bytedance.i18n.flutter.plugins.follow

import org.greenrobot.eventbus.EventBus

/**
 * Tells the Flutter pages' follow plugin that a follow state changed on a native page: a
 * [ForumFollowChangedEvent] is posted on the app's EventBus.
 */
object FlutterFollowNotifier {

    /** The follow state of forum (hashtag) [forumId] is now [followed]. */
    data class ForumFollowChangedEvent(val forumId: Long, val followed: Boolean)

    fun notifyForumFollowChanged(followed: Boolean, forumId: Long) {
        EventBus.getDefault().post(ForumFollowChangedEvent(forumId, followed))
    }
}
