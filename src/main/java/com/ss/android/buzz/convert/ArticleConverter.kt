package com.ss.android.buzz.convert

import com.ss.android.application.article.article.Article
import com.ss.android.buzz.BuzzArticle
import org.json.JSONObject

/** Makes the buzz model of an article from the JSON it was parsed from. */
object ArticleConverter {
    fun toBuzzArticle(article: Article): BuzzArticle {
        val json = article.mJson?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        if (!json.has("group_id")) json.put("group_id", article.mGroupId)
        return BuzzArticle.parseArticle(json.toString())
    }
}
