package com.ss.android.application.article.share.module

import android.content.Context

/** The share module's set-up: found through ServiceLocator and started at launch. */
interface ShareModule {
    /** Hands the share registry its providers. */
    fun registerShareProviders()

    /** Shares [shareText] with the system's share sheet, from [sourcePosition]. */
    fun launchShare(context: Context, shareText: String?, sourcePosition: String?)
}

/** The boot task that has the registered [ShareModule] register its providers. */
class ShareModuleStarter : com.bytedance.i18n.business.framework.init.service.ServiceStartable {
    override fun start() {
        com.bytedance.i18n.locator.ServiceLocator.getServiceOrNull(ShareModule::class.java)?.registerShareProviders()
    }
}
