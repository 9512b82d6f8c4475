package com.bytedance.i18n.business.subscribe.service

import com.ss.android.application.subscribe.EmptySubscribeManager
import com.ss.android.application.subscribe.SubscribeManager

/**
 * The subscribe service while the app's own follow manager (AbstractSubscribeManager) is not in
 * the build: one manager for the whole app, the empty one, which follows nothing.
 */
object DefaultSubscribeService : SubscribeService {
    private val manager: SubscribeManager by lazy { EmptySubscribeManager() }

    override fun getSubscribeManager(): SubscribeManager = manager
}
