package com.ss.android.application.follow

/** Told when a follow state changes anywhere in the app. */
interface FollowStatusListener {
    fun onUserFollowChanged(userId: Long, following: Boolean)

    /** [type] is the followed thing's kind (1: a forum, i.e. a hashtag). */
    fun onFollowStatusChanged(id: Long, followed: Boolean, type: Int)
}
