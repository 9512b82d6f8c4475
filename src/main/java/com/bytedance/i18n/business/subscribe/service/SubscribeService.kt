package com.bytedance.i18n.business.subscribe.service

import com.ss.android.application.callback.ShareTracker
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.detailaction.OnActionSentListener
import com.ss.android.framework.AppHolder

/** Hands out the app's follow (subscribe) manager. */
interface SubscribeService {
    fun getSubscribeManager(): SubscribeManager

    /** Where follow-state listeners register: the manager, which tells them of each change. */
    fun getSubscribeNotifier(): SubscribeManager = getSubscribeManager()
    /** [listener] hears follow changes of users and topics (through the manager) until removed. */
    fun addListener(listener: com.ss.android.application.subscribe.SubscribeListener) =
        getSubscribeManager().addListener(listener)

    fun removeListener(listener: com.ss.android.application.subscribe.SubscribeListener) =
        getSubscribeManager().removeListener(listener)
    /** Forum follow requests and their listeners, on the subscribe manager. */
    fun getFollowManager(): FollowManager = FollowManager.of(getSubscribeManager())

    /** Same as [getSubscribeManager]. */
    fun getRepository(): SubscribeManager = getSubscribeManager()

    /** Makes the follow tab's category list page (a Fragment). */
    fun createCategoryListPage(): com.ss.android.application.article.subscribe.SubscribeCategoryListPage

    /**
     * Follows ([follow]) or unfollows [item]: the subscribe action (23 follow, 24 unfollow) goes to
     * the server; on success the manager adds or drops the item. [callback] hears the outcome (the
     * item's id and the new state), then completes.
     */
    fun subscribe(follow: Boolean, item: SubscribeItem?, callback: SubscribeManager.SubscribeCallback?) {
        if (item == null) {
            callback?.onResult(false, 0L, follow)
            callback?.onComplete()
            return
        }
        val action = if (follow) ACTION_SUBSCRIBE else ACTION_UNSUBSCRIBE
        ShareTracker(AppHolder.appContext).sendSubscribeAction(action, item.id.toString(), null,
            OnActionSentListener { success, _, _ ->
                if (success) {
                    val manager = getSubscribeManager()
                    if (follow) manager.addEntity(item) else manager.unsubscribe(item.id)
                }
                callback?.onResult(success, item.id, follow)
                callback?.onComplete()
            })
    }

    /** Registers [listener] for follow-state changes with the notifier. */
    fun registerListener(listener: com.ss.android.application.subscribe.SubscribeListener) =
        getSubscribeNotifier().addListener(listener)

    /** Follows or unfollows a topic (a hashtag): the manager's topic request, which answers [callback]. */
    fun subscribe(follow: Boolean, topic: com.ss.android.application.subscribe.model.SubscribeTopic, callback: SubscribeManager.SubscribeCallback?) =
        getSubscribeManager().loadItems(follow, topic, callback)

    companion object {
        const val ACTION_SUBSCRIBE = 23
        const val ACTION_UNSUBSCRIBE = 24
    }
}
