package com.ss.android.application.article.opinion.ugc

import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.RichSpan
import com.ss.android.network.NetworkClient
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.kit.Logger
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Creates the hashtags that a post names before the post is published. A hashtag span
 * ([RichSpan.RichSpanItem] of type [TYPE_HASHTAG]) whose id is unset names a hashtag the user
 * typed, which the server does not know yet: its name is the span's text in the post ("#name"),
 * the server makes a hashtag (forum) of it, and the span gets the new id, so that the published
 * post links to it.
 */
object OpinionHashtagHelper {

    private const val TAG = "OpinionHashtagHelper"

    /** The span type of a hashtag in [RichSpan]. */
    const val TYPE_HASHTAG = 2

    private class CreateHashtagData(
        @SerializedName("forum_id")
        val forumId: Long? = null
    )

    private class CreateHashtagRespType : TypeToken<BaseResp<CreateHashtagData>>()

    /**
     * Creates the new hashtags among [richSpanItems] of the post text [content] and writes their ids
     * into the spans. Runs the requests off the main thread. Returns false when one could not be
     * created (the post must not go out then), true otherwise, also when there is nothing to create.
     */
    suspend fun createHashtags(content: String?, richSpanItems: List<RichSpan.RichSpanItem>?): Boolean {
        val pending = richSpanItems.orEmpty().filter { it.type == TYPE_HASHTAG && (it.userId ?: 0L) <= 0L }
        if (pending.isEmpty()) {
            return true
        }
        if (content.isNullOrEmpty()) {
            return false
        }
        return withContext(Dispatchers.IO) {
            // One request per name: two spans of the same new hashtag get the same id.
            val created = HashMap<String, Long>()
            for (item in pending) {
                val name = hashtagName(content, item) ?: return@withContext false
                val id = created[name] ?: createHashtag(name) ?: return@withContext false
                created[name] = id
                item.userId = id
            }
            true
        }
    }

    /** The name of the hashtag [item] marks in [content], without its "#"; null for a span outside it. */
    private fun hashtagName(content: String, item: RichSpan.RichSpanItem): String? {
        val start = item.start
        val end = start + item.length
        if (start < 0 || item.length <= 0 || end > content.length) {
            return null
        }
        return content.substring(start, end).trim().removePrefix("#").trim().takeIf { it.isNotEmpty() }
    }

    /**
     * Asks the server to create the hashtag [name] (with the fields of [extra] too); its id, or null
     * when the server refused or failed.
     */
    fun createHashtag(name: String, extra: JSONObject = JSONObject()): Long? {
        val url = ApiConstants.API_URL + "/api/" + UrlGlobals.appId + "/forum/create"
        val body = extra.put("forum_name", name).toString()
        return try {
            val text = NetworkClient.getInstance().post(url, body, null)
            val resp: BaseResp<CreateHashtagData>? =
                GsonProvider.getDefaultGson().fromJson(text, CreateHashtagRespType().type)
            val id = resp?.data?.forumId
            if (resp == null || !resp.isSuccess || id == null || id <= 0L) {
                Logger.w(TAG, "create hashtag $name failed: ${resp?.message}")
                null
            } else {
                id
            }
        } catch (e: Exception) {
            Logger.w(TAG, "create hashtag $name failed", e)
            null
        }
    }
}
