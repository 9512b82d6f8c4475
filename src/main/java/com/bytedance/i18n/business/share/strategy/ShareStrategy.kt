package com.bytedance.i18n.business.share.strategy

/** How a share through the share SDK is made. */
interface ShareStrategy {
    /** Starts the share; it goes on in the background. */
    fun share()
}
