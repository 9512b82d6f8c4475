package com.ss.android.application.callback

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.coremodel.ItemIdInfo
import com.ss.android.detailaction.DetailAction
import com.ss.android.detailaction.OnActionSentListener
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.network.NetworkClient
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Sends the actions that a user takes on an item (digg 1, undigg 21, favor, share 29, pin 37/38,
 * subscribe 23/24, ...) to the server's item-action API, one request an action, off the main
 * thread; a listener hears the answer on the main thread. Share clicks and results are tracked as
 * statistics events.
 *
 * The server answers `{"message": "success"}` on success, else an `error_code`.
 */
open class ShareTracker(private val context: Context?) {

    /**
     * Sends [action] on [item]; [position] is where it was taken (a view section code), [extra] a
     * value the action carries (a comment or reason; sent as text when given). Only when
     * [notifyServer] is set is the request made; [retryCount] more tries follow a failed one.
     */
    @JvmOverloads
    open fun performAction(
        action: Int,
        position: Int,
        item: ItemIdInfo?,
        extra: Any?,
        notifyServer: Boolean = true,
        retryCount: Int = 0,
        listener: OnActionSentListener? = null
    ) {
        val detailAction = DetailAction(action, item?.mGroupId?.toString(), null)
        if (!notifyServer) {
            listener?.let { post { it.onActionSent(true, detailAction, 0) } }
            return
        }
        val params = LinkedHashMap<String, String>()
        params["action"] = action.toString()
        params["position"] = position.toString()
        if (item != null) {
            params["group_id"] = item.mGroupId.toString()
            params["item_id"] = item.mItemId.toString()
            params["aggr_type"] = item.mAggrType.toString()
        }
        extra?.let { params["extra"] = it.toString() }
        send(ITEM_ACTION_PATH, params, detailAction, retryCount, listener)
    }

    /** Sends the dislike [action] (its item and reason) as action [DefaultDislikeReporter.ACTION_DISLIKE]. */
    open fun report(action: com.ss.android.application.article.dislike.callback.DislikeAction?) {
        if (action?.item != null) {
            performAction(DefaultDislikeReporter.ACTION_DISLIKE, 0, action.item, action.reason)
        }
    }

    open fun sendAction(action: Int, item: ItemIdInfo?) = performAction(action, 0, item, null)

    open fun sendAction(action: Int, position: Int, item: ItemIdInfo?) = performAction(action, position, item, null)

    open fun sendAction(action: Int, item: ItemIdInfo?, listener: OnActionSentListener?) =
        performAction(action, 0, item, null, true, 0, listener)

    /** Sends a pin (37) or unpin (38) [action] on [item]; [listener] hears the answer on the main thread. */
    open fun sendAction(action: Int, item: ItemIdInfo?, listener: com.ss.android.detailaction.PinActionResult.Listener) =
        performAction(action, 0, item, null, true, 0, OnActionSentListener { success, sent, errorCode ->
            listener.onPinResult(success, com.ss.android.detailaction.PinActionResult(action, sent.targetId), errorCode)
        })

    /**
     * Sends [action] and shares it on the accounts ([platforms], the bound accounts' names) that
     * the user chose; none given, it is a plain action.
     */
    open fun sendActionToPlatforms(action: Int, item: ItemIdInfo?, platforms: List<*>?) {
        val names = platforms?.filterNotNull()?.joinToString(",") { it.toString() }
        performAction(action, 0, item, if (names.isNullOrEmpty()) null else names)
    }

    /** Subscribes (23) or unsubscribes (24) the source [targetId]. */
    open fun sendSubscribeAction(action: Int, targetId: String?, logExtra: String?, listener: OnActionSentListener?) {
        val params = LinkedHashMap<String, String>()
        params["action"] = action.toString()
        targetId?.let { params["id"] = it }
        logExtra?.let { params["log_extra"] = it }
        send(SUBSCRIBE_ACTION_PATH, params, DetailAction(action, targetId, logExtra), 0, listener)
    }

    /** Follows or unfollows the topic [topicId]. */
    open fun followTopic(follow: Boolean, topicId: Long, listener: OnActionSentListener?) =
        sendFollow(follow, "topic_id", topicId, listener)

    /** Follows or unfollows the forum or group [forumId]. */
    open fun followForum(follow: Boolean, forumId: Long, listener: OnActionSentListener?) =
        sendFollow(follow, "forum_id", forumId, listener)

    private fun sendFollow(follow: Boolean, idKey: String, id: Long, listener: OnActionSentListener?) {
        val action = if (follow) ACTION_FOLLOW_TOPIC else ACTION_UNFOLLOW_TOPIC
        val params = LinkedHashMap<String, String>()
        params["action"] = action.toString()
        params[idKey] = id.toString()
        send(FORUM_ACTION_PATH, params, DetailAction(action, id.toString()), 0, listener)
    }

    /** Tracks a click on share [channel] at [position] for [item]. */
    open fun trackShareClick(channel: Int, position: Int, item: ItemIdInfo?, extra: Map<String, Any?>?) {
        val event = ShareActionEvent("share_click", channel, position, item, null)
        extra?.let { event.combineMap(it) }
        EventTracker.track(context, event)
    }

    /**
     * Tracks the [result] (-1 sent, 2 failed, 0 cancelled) of a share to the channel named
     * [channel] at [position] for [item].
     */
    open fun trackShareResult(channel: String, result: Int, position: Int, item: ItemIdInfo?, extra: Map<String, Any?>?) {
        val id = com.ss.android.application.article.share.ShareChannelNames.idOf(channel) ?: -1
        val event = ShareActionEvent("share_result", id, position, item, result)
        extra?.let { event.combineMap(it) }
        EventTracker.track(context, event)
    }

    private fun send(path: String, params: Map<String, String>, action: DetailAction, retries: Int, listener: OnActionSentListener?) {
        executor.execute {
            var errorCode = -1
            var success = false
            for (attempt in 0..retries.coerceAtLeast(0)) {
                try {
                    val body = params.entries.joinToString("&") {
                        URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                    }
                    val answer = JSONObject(NetworkClient.getInstance().post(baseUrl() + path, body, null))
                    success = answer.optString("message") == "success"
                    errorCode = if (success) 0 else answer.optInt("error_code", -1)
                    if (success) break
                } catch (e: Exception) {
                    Log.w(TAG, "action ${action.actionType} not sent", e)
                }
            }
            listener?.let { post { it.onActionSent(success, action, errorCode) } }
        }
    }

    private fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    private class ShareActionEvent(
        @Transient private val name: String,
        @SerializedName("share_platform") val channel: Int,
        @SerializedName("position") val position: Int,
        item: ItemIdInfo?,
        @SerializedName("result") val result: Int?
    ) : StatEvent() {
        @SerializedName("group_id")
        val groupId: Long? = item?.mGroupId

        @SerializedName("item_id")
        val itemId: Long? = item?.mItemId

        override fun getTagName(): String = name
    }

    companion object {
        private const val TAG = "ShareTracker"
        const val ITEM_ACTION_PATH = "/api/v1/item/action"
        const val SUBSCRIBE_ACTION_PATH = "/api/v1/subscription/action"
        const val FORUM_ACTION_PATH = "/api/v1/forum/action"
        const val ACTION_FOLLOW_TOPIC = 30
        const val ACTION_UNFOLLOW_TOPIC = 31

        private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
            Thread(r, "item-action").apply { isDaemon = true }
        }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private fun baseUrl(): String {
            val scheme = UrlGlobals.scheme ?: "https"
            val host = UrlGlobals.baseHost ?: ""
            return if (UrlGlobals.port > 0) "$scheme://$host:${UrlGlobals.port}" else "$scheme://$host"
        }
    }
}
