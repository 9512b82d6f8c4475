package com.ss.android.application.article.detail.newdetail.topic.entity

import com.ss.android.application.article.article.ArticleItem
import org.json.JSONArray

/**
 * Turns the article list of a topic response into feed items.
 */
interface ArticleParser {
    fun parseArticles(
        data: JSONArray,
        categoryConfigMark: String,
        needNativeStyleItems: Boolean,
        hasNative: Boolean
    ): ArrayList<ArticleItem>
}
