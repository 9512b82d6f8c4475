/*
 * Bridges hashtag follow requests from Flutter to the native subscribe service. On construction it
 * registers a listener that forwards every subscription state change to the gateway plugin, so
 * Flutter also sees changes made elsewhere. followHashtag tracks a follow or unfollow event and
 * then asks the login service to ensure a login. The login callback performs the subscribe and
 * answers the pending Flutter MethodChannel result. Inside that subscribe callback, a replied flag
 * stops onComplete from answering after onResultWithCode has already done so.
 */
package com.ss.android.commons.business.dynamic.flutter.business.hashtag

import android.app.Activity
import com.bytedance.i18n.business.framework.init.service.ResultCallback
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.bytedance.i18n.business.subscribe.service.SubscribeServiceLocator
import com.bytedance.i18n.flutter.plugins.gateway.GatewayPlugin
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.spipe.LoginService
import com.ss.android.application.app.topic.stats.TopicFollow
import com.ss.android.application.app.topic.stats.TopicUnfollow
import com.ss.android.application.subscribe.SubscribeListener
import com.ss.android.application.subscribe.SubscribeManager as Subscription
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.utils.image.ImageViewerDataHelper
import io.flutter.plugin.common.MethodChannel

/**
 * 处理话题关注逻辑
 * */
class HashtagFollowManager : SubscribeListener {
    /**
     * The wrapped form of this listener is registered with the subscribe service when the manager
     * is constructed.
     */
    private val followListener = FollowStateListener()

    init {
        SubscribeServiceLocator.instance.getSubscribeService()
            .registerListener(ImageViewerDataHelper.wrap(followListener))
    }

    fun followHashtag(
        activity: Activity,
        follow: Boolean,
        hashtagInfoEntity: HashtagDetail,
        result: MethodChannel.Result
    ) {
        val loginAction = if (follow) "follow" else "unfollow"
        // follow picks both the login action text and the event type, so true gives "follow" with
        // TopicFollow and false gives "unfollow" with TopicUnfollow.
        val newTopicFollowEvent = if (follow) TopicFollow(null) else TopicUnfollow(null)
        newTopicFollowEvent.setImprId(hashtagInfoEntity.imprId)
        newTopicFollowEvent.setSource("recommend_detail")
        newTopicFollowEvent.setTopicId(hashtagInfoEntity.id.toString())
        newTopicFollowEvent.setTopicClass(1)
        // The event is tracked before login, so it is logged even when login later fails.
        EventTracker.track(newTopicFollowEvent)
        val loginService: LoginService? = ServiceLocator.getService(LoginService::class.java)
        // The subscribe and the Flutter reply happen only inside the login callback; this method
        // returns without answering result.
        if (loginService != null) {
            loginService.loginWithCallback(
                activity,
                loginAction,
                null,
                FollowResultCallback(follow, hashtagInfoEntity, result)
            )
        }
    }

    /**
     * Forwards each change, with its id and new state, to the gateway plugin; the type argument is
     * ignored.
     */
    class FollowStateListener : SubscribeListener {
        override fun onStateChanged(id: Long, state: Boolean, type: Int) {
            GatewayPlugin.instance.notifySubscription(state, id)
        }
    }

    /**
     * Carries the request data into the login callback, so the subscribe can run once login
     * resolves.
     */
    class FollowResultCallback(
        private val follow: Boolean,
        private val hashtagInfoEntity: HashtagDetail,
        private val result: MethodChannel.Result
    ) : ResultCallback {
        override fun onResult(loggedIn: Boolean) {
            if (loggedIn) {
                // The hashtag is converted to a model and then subscribed or unsubscribed,
                // according to follow.
                SubscribeServiceLocator.instance.getSubscribeService().subscribe(
                    follow,
                    hashtagInfoEntity.toHashtagModel(),
                    object : Subscription.SubscribeCallback {
                        // Set once Flutter has its reply, so onComplete sends no second one.
                        private var replied = false

                        // If this runs before any onResultWithCode, Flutter gets a "follow action
                        // denied" error.
                        override fun onComplete() {
                            if (!replied) result.error("follow action denied", null, null)
                        }

                        // Left empty: the replies to Flutter come only from onResultWithCode and
                        // onComplete.
                        override fun onResult(success: Boolean, id: Long, newSubState: Boolean) {
                        }

                        override fun onResultWithCode(
                            success: Boolean,
                            id: Long,
                            newSubState: Boolean,
                            errorStatus: Int
                        ) {
                            // Only errorStatus 1 answers Flutter with success; other statuses answer
                            // with an error.
                            replied = true
                            if (errorStatus != 1) result.error("follow action denied", null, null)
                            if (errorStatus == 1) {
                                result.success(null)
                                // The follow service hears of the change only when the status is 1
                                // and success is true. For example, status 1 with success false
                                // still answers Flutter with success but sends no follow-change
                                // notice.
                                if (success) {
                                    OpinionServiceLocator.instance
                                        .getFollowService().onFollowChanged(follow, "detail", "topic_detail", null)
                                }
                            }
                        }
                    }
                )
            } else {
                // A failed login answers Flutter with a "login failed" error and skips the
                // subscribe.
                result.error("login failed", null, null)
            }
        }
    }
}
