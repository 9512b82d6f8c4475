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

    /** The holder itself, as Java callers name it. */
    @JvmField
    val instance: ProfileServiceHolder = this

    /** The service that builds and fills the log extra of profile events. */
    fun getLogExtraHelper(): ProfileService = getProfileService()

    /** The service that opens profile pages. */
    fun getProfileRouter(): ProfileService = getProfileService()

    /** Same as [getProfileService]. */
    @JvmStatic
    fun get(): ProfileService = getProfileService()
}
