package com.bytedance.i18n.business.framework.push.service

/** The push and network layer's log: messages by tag and level. */
interface PushLogger {
    fun info(tag: String, message: String)

    fun debug(tag: String, message: String)
}
