package com.ss.android.application.app.football

import com.ss.android.application.subscribe.RefreshResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Tells a football page when the followed list was refreshed (result code 0), so it shows the new follows. */
class FootballSubscriber(private val onFollowsChanged: () -> Unit) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubsribeManagerLocalInited(result: RefreshResult) {
        if (result.code == 0) onFollowsChanged()
    }
}
