package com.bytedance.i18n.business.football.service

import androidx.fragment.app.Fragment
import com.bytedance.i18n.locator.ServiceLocator

/**
 * The football module's pages, as the hashtag page's tabs "667" (topic) and "668" (forum) show them. The module
 * registers a [FootballFragmentService]; the factory asks it for each page. Without the module (it is not part of
 * this build) a tab gets a plain empty page, as the pager does for any tab it cannot build.
 */
object FootballFragmentFactory {

    private val service: FootballFragmentService?
        get() = ServiceLocator.getServiceOrNull(FootballFragmentService::class.java)

    @JvmStatic
    fun createTopicFragment(): Fragment = service?.createTopicFragment() ?: Fragment()

    @JvmStatic
    fun createForumFragment(): Fragment = service?.createForumFragment() ?: Fragment()
}

/** What the football module implements (registered under META-INF/services) to supply its pages. */
interface FootballFragmentService {
    fun createTopicFragment(): Fragment

    fun createForumFragment(): Fragment
}
