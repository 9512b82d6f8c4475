package com.ss.android.application.app.nativeprofile

/**
 * EventBus event: the result of blocking or unblocking a user. isBlocked tells which of the two
 * was asked for; isSuccess whether the server did it.
 */
class BlockUserResultEvent(val userId: Long, val isBlocked: Boolean, val isSuccess: Boolean) {
    /** isBlocked under the name some subscribers use. */
    val isBlock: Boolean
        get() = isBlocked
}
