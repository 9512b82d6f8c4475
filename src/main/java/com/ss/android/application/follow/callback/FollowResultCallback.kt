package com.ss.android.application.follow.callback

/** The result of a follow request. */
interface FollowResultCallback {
    /** [type] is the followed thing's kind (1: a forum); [changed] whether the state moved. */
    fun onResult(changed: Boolean, id: Long, following: Boolean, type: Int)

    fun onResult(changed: Boolean, id: Long, following: Boolean)

    fun onFail()
}
