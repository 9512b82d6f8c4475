/*
 * Starts the UGC posting flow for the page's postUgc call, optionally with a topic attached. A
 * numeric topic_id is resolved to a BuzzTopic on the API executor, first from the shared topic map
 * and otherwise from the topic info endpoint. Posting then starts on the main dispatcher with that
 * topic or null. Fetched topics are stored back into the topic map, so later calls for the same id
 * skip the network.
 */
package com.ss.android.buzz.magic.impl

import android.webkit.WebView
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.app.schema.SchemaJsBridge
import com.ss.android.application.ugc.UgcStarter
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.ug.callback.JsCallback
import com.ss.android.buzz.magic.api.JsHandler
import com.ss.android.buzz.magic.api.JsMethod
import com.ss.android.buzz.topic.map.TopicMapProvider
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

@JsMethod(name = "postUgc")
class JsOpenPostUgc : JsHandler {
    override fun handleWebCall(
        webView: WebView,
        params: JSONObject?,
        eventParamHelper: EventParamHelper,
        jsBridge: SchemaJsBridge,
        callback: JsCallback
    ) {
        val enterFrom = enterFrom(params)

        val topicId = try {
            params?.optString("topic_id", "0")?.toLong()
        } catch (e: NumberFormatException) {
            val activity = webView.context as? AbsActivity
            if (activity != null) {
                ServiceLocator.get(UgcStarter::class.java).start(activity, enterFrom, eventParamHelper)
            } else {
                if (UrlGlobals.DEBUG) {
                    throw RuntimeException("webView.context: ${webView.context}")
                }
            }
            return
        }
        // From here topicId is null only when params is null, which starts posting with no topic.
        val activity = webView.context as? AbsActivity ?: return
        val coroutineScope = CoroutineScope(ThreadPools.getMainDispatcher())
        coroutineScope.launch {
            ServiceLocator.get(UgcStarter::class.java).start(
                activity,
                enterFrom,
                eventParamHelper,
                topicId?.let { getTopicAsync(it) }
            )
        }
    }

    /**
     * Any Throwable from the cache lookup, network, parsing or the error checks becomes null, so
     * callers treat a failed fetch as no topic.
     */
    internal suspend fun getTopicAsync(id: Long) = withContext(ThreadPools.getApiExecutor()) {
        try {
            fetchTopic(id)
        } catch (throwable: Throwable) {
            null
        }
    }

    private fun fetchTopic(id: Long): BuzzTopic {
        // The topic map is shared through TopicMapProvider; a key mapped to null falls through to
        // the network.
        if (ServiceLocator.get(TopicMapProvider::class.java).getTopicMap().containsKey(id)) {
            val cachedTopic = ServiceLocator.get(TopicMapProvider::class.java).getTopicMap()[id]
            if (cachedTopic != null) {
                return cachedTopic
            }
        }
        val builder = UrlBuilder(BaseUrls.httpsIUrl + "/api/" + BaseUrls.appId + "/topic/info")
        builder.addParam("forum_id", id)
        val resp = AbsNetworkClient.getDefault().get(builder.build())
        val rawT = object : TypeToken<BaseResp<BuzzTopic>>() {}.type
        val t = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzTopic>>(resp, rawT)
        // The 403 permission status is checked before isSuccess, so it raises ForbiddenException
        // rather than ServerRespException.
        if (t.permissionStatus == 403) {
            throw ForbiddenException(t.permissionStatus)
        } else if (!t.isSuccess) {
            throw ServerRespException(t.errorCode, json = JsonParser().parse(resp))
        } else {
            val topic = t.data!!
            ServiceLocator.get(TopicMapProvider::class.java).getTopicMap().put(topic.id, topic)
            return topic
        }
    }
}
