package com.ss.android.buzz.feed.component.follow

import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator

/**
 * Whether the user follows an author, as the follow manager knows it: null while its list is not
 * loaded (or no manager is there), so that callers leave the state out.
 */
object FollowStateHolder {
    fun getFollowState(mediaId: Long): Boolean? {
        val manager = ServiceLocator.getServiceOrNull(SubscribeService::class.java)?.getSubscribeManager() ?: return null
        return if (manager.isLoaded()) manager.isSubscribed(mediaId) else null
    }
}
