package com.bytedance.i18n.business.user.service

/**
 * The banner of the Me tab: its controller shows or hides it from the banner settings.
 */
interface MeTabBannerContract {
    /** Reads the banner settings and shows the banner, or hides it. */
    fun init()
}
