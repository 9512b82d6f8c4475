/*
 * Tracked by the install referrer listener, and carries no fields.
 */
package com.ss.android.article.pagenewark.boot.main

import com.ss.android.framework.statistic.event.StatEvent

/**
 *   Service disconnected.
 */
class ReferrerServiceDisconnectedEvent : StatEvent() {
    override fun getTagName() = "rd_install_referrer_service_disconnected"
}
