package com.ss.android.optional

import android.app.Application
import com.ss.android.pushmanager.client.MessageAppManager

/** The set-up that may wait until after the launch (a feature gate can skip it). */
interface OptionalInitService {
    fun init(app: Application)
}

/** Runs the part of the message app's set-up that can be delayed; once per process. */
class OptionalInitServiceImpl : OptionalInitService {
    @Volatile
    private var done = false

    override fun init(app: Application) {
        if (done) return
        done = true
        MessageAppManager.inst().initOnApplicationCanDelay(app)
    }
}
