package com.ss.android.application.article.detail.newdetail.comment

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.RichSpan
import com.ss.android.framework.AppHolder
import com.ss.android.utils.GsonProvider

/**
 * The unsent comment and repost texts, kept per kind ("repost", "comment") and item in the
 * "repost_comment_drafts" preferences: the text and its rich spans (as JSON).
 */
class RepostCommentManager private constructor() {

    private val prefs by lazy {
        AppHolder.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /** The draft text of [type] for the item, or null. */
    fun getContent(type: String, groupId: Long, itemId: Long): String? =
        prefs.getString(key(type, groupId, itemId), null)

    /** The rich spans of that draft, or null. */
    fun getRichSpans(type: String, groupId: Long, itemId: Long): List<RichSpan.RichSpanItem>? {
        val json = prefs.getString(key(type, groupId, itemId) + "_spans", null) ?: return null
        return try {
            GsonProvider.getGson().fromJson(json, object : TypeToken<List<RichSpan.RichSpanItem>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /** Drops the draft text of [type] for the item and its rich spans (the post went out). */
    fun removeDraft(type: String, groupId: Long, itemId: Long) {
        val key = key(type, groupId, itemId)
        prefs.edit().remove(key).remove(key + "_spans").apply()
    }

    /** Drops the images picked for that draft. */
    fun removeDraftImages(type: String, groupId: Long, itemId: Long) {
        prefs.edit().remove(key(type, groupId, itemId) + "_images").apply()
    }

    private fun key(type: String, groupId: Long, itemId: Long) = "${type}_${groupId}_$itemId"

    companion object {
        const val PREFS = "repost_comment_drafts"
        private val shared by lazy { RepostCommentManager() }

        @JvmStatic
        fun getInstance(): RepostCommentManager = shared
    }
}
