/*
 * Parses topic article JSON through the shared feed parser, using the core helper obtained from
 * the application instance.
 */
package com.ss.android.application.app.topic

import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.detail.newdetail.topic.entity.ArticleParser
import com.ss.android.application.article.feed.FeedArticleParser
import org.json.JSONArray

class TopicArticleParser : ArticleParser {
    override fun parseArticles(data: JSONArray,
                               categoryConfigMark: String,
                               needNativeStyleItems: Boolean,
                               hasNative: Boolean): ArrayList<ArticleItem> {
        // All three caller flags and the category mark are ignored, and fixed values are passed
        // instead, so every topic parse behaves the same whatever the category or native settings.
        return FeedArticleParser.parseFeed(AppCoreHelper.getHelper(BaseApplication.getInstance()),
                data, "0", "", false, true)
    }
}
