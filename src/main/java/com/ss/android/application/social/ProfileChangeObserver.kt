package com.ss.android.application.social

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hears, between [start] and [stop], that the signed-in user's profile changed and runs [onChange]
 * on the main thread.
 */
class ProfileChangeObserver(private val onChange: () -> Unit) {

    fun start() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun stop() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangeEvent(event: ProfileChangeEvent) {
        onChange()
    }
}
