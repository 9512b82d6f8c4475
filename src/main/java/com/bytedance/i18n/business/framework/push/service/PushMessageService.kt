package com.bytedance.i18n.business.framework.push.service

/** The pushed messages the user has opened. */
interface PushMessageService {
    /** Marks the pushed message [messageId] as read. */
    fun markRead(messageId: Long)
}
