package com.ss.android.application.article.feed.api

import com.google.gson.JsonObject

/**
 * Builds the bodies of the article queries sent to the server.
 */
object ArticleQueryApiHelper {

    /**
     * The body of the query for one article's full info (sent with its group_id and item_id as
     * parameters): asks for the article's content and its author's info.
     */
    @JvmStatic
    fun buildArticleInfoPostBody(): JsonObject = JsonObject().apply {
        addProperty("with_content", 1)
        addProperty("with_user_info", 1)
    }
}
