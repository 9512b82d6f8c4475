package com.ss.android.buzz.bridge.module.feed.impl

import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.d
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.opinion.utils.FollowEventService
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.buzz.follow.event.FollowStatusEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The page follows ("feed.follow", is_follow true) or unfollows a user. The follow goes through the
 * subscribe service; once the server took it, the change is tracked, posted as a FollowStatusEvent (so
 * the pages that show the user sync) and the page hears "success" with the new state, else an error.
 */
class FollowModuleImpl(val eventParamHelper: EventParamHelper) {

    @com.bytedance.sdk.bridge.a.c(a = "feed.follow", c = "ASYNC")
    fun followBridge(
        @b bridgeContext: com.bytedance.sdk.bridge.model.c,
        @d(a = "user_id") userId: Long,
        @d(a = "is_follow") follow: Boolean,
        @d(a = "position") position: String?
    ) {
        if (userId <= 0L) {
            bridgeContext.a(BridgeResult.a.d("user_id is missing"))
            return
        }
        val item = SubscribeItem().apply { id = userId }
        ServiceLocator.getService(SubscribeService::class.java).subscribe(follow, item, object : SubscribeManager.SubscribeCallback {
            override fun onResult(done: Boolean, id: Long, isFollowingList: Boolean) {
                if (!done) {
                    bridgeContext.a(BridgeResult.a.a("follow failed"))
                    return
                }
                ServiceLocator.getService(FollowEventService::class.java)
                    .trackFollow(follow, position ?: "", SOURCE_NAME, eventParamHelper)
                EventBus.getDefault().post(FollowStatusEvent(userId, follow, SOURCE_WEB))
                bridgeContext.a(BridgeResult.a.a(JSONObject().put("status", if (follow) "1" else "0"), "success"))
            }
        })
    }

    companion object {
        /** The FollowStatusEvent source of a follow made on a web page. */
        const val SOURCE_WEB = 2
        private const val SOURCE_NAME = "h5"
    }
}
