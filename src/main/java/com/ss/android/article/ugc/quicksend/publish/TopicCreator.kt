package com.ss.android.article.ugc.quicksend.publish

import com.ss.android.application.article.opinion.ugc.OpinionHashtagHelper
import org.json.JSONObject

/** Creates the topics (hashtags) a queued post names that the server does not know yet. */
object TopicCreator {
    /** [topicId] is the new topic's id; null when it could not be created. */
    class Result(val topicId: Long?) {
        val isSuccess: Boolean get() = topicId != null
    }

    /**
     * Asks the server to create the topic [word] (its "#" dropped) with [description]; the JSON
     * object [commonParams], if any, goes into the request too. Blocks: call it off the main thread.
     */
    fun createTopic(word: String, description: String, commonParams: String?): Result {
        val extra = try {
            JSONObject(commonParams ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        if (description.isNotEmpty()) extra.put("forum_desc", description)
        return Result(OpinionHashtagHelper.createHashtag(word.trim().removePrefix("#").trim(), extra))
    }
}
