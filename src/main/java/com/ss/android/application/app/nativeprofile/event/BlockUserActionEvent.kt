package com.ss.android.application.app.nativeprofile.event

/**
 * EventBus event: the block action of the profile of userId should be shown or hidden.
 */
class BlockUserActionEvent(val userId: Long, private val show: Boolean) {
    fun shouldShow(): Boolean = show
}
