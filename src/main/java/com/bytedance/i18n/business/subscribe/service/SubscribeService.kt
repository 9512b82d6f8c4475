package com.bytedance.i18n.business.subscribe.service

import com.ss.android.application.subscribe.SubscribeManager

/** Hands out the app's follow (subscribe) manager. */
interface SubscribeService {
    fun getSubscribeManager(): SubscribeManager

    /** Makes the follow tab's category list page (a Fragment). */
    fun createCategoryListPage(): com.ss.android.application.article.subscribe.SubscribeCategoryListPage
}
