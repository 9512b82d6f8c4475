package com.bytedance.i18n.business.framework.push.service

import java.util.Collections

/** Keeps the ids of the pushed messages opened in this run (0 is no message). */
class PushMessageServiceImpl : PushMessageService {
    private val read: MutableSet<Long> = Collections.synchronizedSet(HashSet())

    override fun markRead(messageId: Long) {
        if (messageId > 0) read.add(messageId)
    }
}
