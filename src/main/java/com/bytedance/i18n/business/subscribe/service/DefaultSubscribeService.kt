package com.bytedance.i18n.business.subscribe.service

import com.ss.android.application.article.subscribe.SubscribeInitializer
import com.ss.android.application.subscribe.SubscribeManager

/**
 * The subscribe service: one follow manager for the whole app, the app's own
 * (com.ss.android.application.article.subscribe.SubscribeManager). The first call makes sure the
 * manager is set up (tracker, list requester and a first refresh), as the subscribe boot task
 * does, so a caller never gets a manager that cannot send a follow.
 */
object DefaultSubscribeService : SubscribeService {
    private val manager: SubscribeManager by lazy {
        SubscribeInitializer.initSubscribeModule()
        com.ss.android.application.article.subscribe.SubscribeManager.getInstance()
    }

    override fun getSubscribeManager(): SubscribeManager = manager

    override fun createCategoryListPage(): com.ss.android.application.article.subscribe.SubscribeCategoryListPage =
        com.ss.android.application.article.subscribe.SubscribeCategoryListFragment()
}
