package com.bytedance.i18n.business.mine.service

import com.bytedance.i18n.locator.ServiceLocator

/**
 * Hands out the ProfileService: the one registered with ServiceLocator, else
 * [DefaultProfileService].
 */
object ProfileServiceHolder {

    @JvmStatic
    fun getProfileService(): ProfileService =
        ServiceLocator.getServiceOrNull(ProfileService::class.java) ?: DefaultProfileService

    /** Same as [getProfileService]. */
    @JvmStatic
    fun get(): ProfileService = getProfileService()
}
