package com.ss.android.application.app.opinions.ugc

import com.ss.android.utils.app.UrlBuilder
import com.bytedance.i18n.business.framework.legacy.service.url.ApiUrls
import com.ss.android.application.article.feed.FeedArticleParser
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.NetworkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The callback runs on the main thread with the parsed cell; a blank response or a failed request or
 * parse gives it null, and the exception is reported.
 */
internal suspend fun loadArticleByGid(groupId: Long,
                             itemId: Long,
                             category: String,
                             categoryConfigMark: String,
                             callback : (PostListCell?) -> Unit) {
    val builder = UrlBuilder(ApiUrls.LOAD_ARTICLE_URL)
    builder.addParam("group_id", groupId)
    builder.addParam("item_id", itemId)
    try {
        val response = NetworkClient.instance().get(builder.build())
        if (response.isNullOrBlank()) {
            withContext(Dispatchers.Main) { callback(null) }
            return
        }

        val json = JSONObject(response)
        val data = json.getJSONObject("data") ?: return
        val items = data.getJSONArray("items") ?: return
        // Only the first item is used. An empty array gives an empty cell, which the parser
        // leaves out, so the callback gets null.
        val item = items.optJSONObject(0) ?: JSONObject()
        val cellType = item.optInt("cell_type", 0)
        // A missing field gives NaN, which becomes 0 after conversion. For example, 1.5 s becomes
        // 1500 ms.
        val behotTime = item.optDouble("behot_time")
        // seconds to milliseconds
        val behotTimeMs = (behotTime * 1000).toLong()

        val cellList: MutableList<PostListCell> = mutableListOf()
        FeedArticleParser.parseCell(cellType, category,
            categoryConfigMark, behotTimeMs, item, cellList,
            false)
        // The callback always runs on the main thread. It gets null if the parser added no cell.
        withContext(Dispatchers.Main) {
            callback(cellList.getOrNull(0))
        }
    } catch (e: Exception) {
        StatisticReporter.reportError(e)
        withContext(Dispatchers.Main) { callback(null) }
    }
}
