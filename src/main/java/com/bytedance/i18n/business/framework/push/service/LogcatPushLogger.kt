package com.bytedance.i18n.business.framework.push.service

import com.ss.android.utils.kit.Logger

/** Writes the push and network layer's messages to the app's log. */
class LogcatPushLogger : PushLogger {
    override fun info(tag: String, message: String) {
        Logger.i(tag, message)
    }

    override fun debug(tag: String, message: String) {
        Logger.d(tag, message)
    }
}
