package com.ss.android.application.article.opinion

import com.bytedance.i18n.business.opinions.service.UgcOpinionService
import com.bytedance.i18n.locator.ServiceLocator

/** Hands out the registered publish service; null when none is registered. */
object OpinionPublishServiceHolder {
    fun getPublishService(): UgcOpinionService? = ServiceLocator.findService(UgcOpinionService::class.java)
}
