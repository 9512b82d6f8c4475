/*
 * Handles the createTopic action by parsing a BuzzTopic from JSON with Gson and opening the
 * word-with-picture post editor with that topic preselected. parseTopicAndHandle does the checks
 * and the parsing and runs its callback only when all of them pass, so the "success" result is
 * sent only after the editor has been opened.
 */
package com.ss.android.buzz.bridge.module.search.impl

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.google.gson.JsonParseException
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcEditPoemParams
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.service.UgcService
import com.ss.android.article.ugc.trace.UgcTrace
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.bridge.module.search.SearchBridge
import com.ss.android.utils.GsonProvider
import org.json.JSONObject

class SearchBridgeImpl : SearchBridge() {

    override fun createTopic(bridgeContext: c, topicJson: String?) {
        parseTopicAndHandle(bridgeContext, topicJson) { activity, topic ->
            openTopicEditor(activity, topic)
            bridgeContext.a(BridgeResult.a.a(null, "success"))
        }
    }

    private fun openTopicEditor(context: Context, topic: BuzzTopic?) {
        // One trace id goes both into the editor params and into the click extras, which are
        // tagged click_by search.
        val traceId = UgcTrace.newTraceId()
        ServiceLocator
            .getService(UgcService::class.java)
            .openEditPoem(
                context,
                UgcEditPoemParams(
                    traceId,
                    null,
                    ugcType = UgcType.WORD_WITH_PIC,
                    clickByExtras = UgcEventExtras(JSONObject().apply {
                        put("trace_id", traceId)
                        put("click_by", "search")
                    }),
                    selectedTopics = topic?.let { listOf(it) }
                )
            )
    }

    /**
     * Checks run in order: null JSON, Gson parse error, null parse result, then a null value from
     * bridgeContext.d(). Each failure sends its own error result and returns without calling
     * handleBuzzTopic.
     */
    fun parseTopicAndHandle(bridgeContext: c, topicJson: String?, handleBuzzTopic: (Activity, BuzzTopic) -> Unit) {
        if (topicJson == null) {
            bridgeContext.a(BridgeResult.a.d("param article is NULL!"))
            return
        }

        // parse BuzzTopic
        val topic = try {
            GsonProvider.getGson().fromJson<BuzzTopic>(topicJson, BuzzTopic::class.java)
        } catch (e: JsonParseException) {
            bridgeContext.a(BridgeResult.a.d("article parse err!"))
            return
        }
        // fromJson can return null without throwing, for example for the JSON literal null.
        if (topic == null) {
            bridgeContext.a(BridgeResult.a.d("article parse err!"))
            return
        }

        val activity = bridgeContext.d()
        if (activity == null) {
            bridgeContext.a(BridgeResult.a.d("activity is NULL!"))
            return
        }
        handleBuzzTopic(activity, topic)
    }
}
