package com.ss.android.buzz.follow.event

/** Posted on the EventBus when the user followed or unfollowed someone; source is where it happened. */
class FollowStatusEvent(val userId: Long, val isFollowed: Boolean, val source: Int)
