package com.ss.android.application.app.opinions.ugc

import com.bytedance.i18n.business.framework.legacy.service.constants.ApiConstants
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.NetworkClient
import com.ss.android.utils.app.UrlBuilder
import org.json.JSONObject

/**
 * Loads the articles of a category's stream that follow [fromArticleId] and hands each one to
 * [callback], in the server's order, on the calling thread. A failed request or a reply that does
 * not parse is reported and gives no articles; an item that does not parse is skipped.
 */
internal suspend fun LoadArticlesCoroutine(
    categoryId: Long,
    fromArticleId: Long,
    category: String,
    categoryConfigMark: String,
    callback: (ArticleItem) -> Any
) {
    val builder = UrlBuilder(ApiConstants.API_URL + "/api/" + UrlGlobals.appId + "/stream")
    builder.addParam("category", category)
    builder.addParam("category_id", categoryId)
    builder.addParam("from_group_id", fromArticleId)
    builder.addParam("category_config_mark", categoryConfigMark)
    val items = try {
        val response = NetworkClient.instance().get(builder.build())
        if (response.isNullOrBlank()) {
            return
        }
        JSONObject(response).optJSONArray("data") ?: return
    } catch (e: Exception) {
        StatisticReporter.reportError(e)
        return
    }
    for (i in 0 until items.length()) {
        val json = items.optJSONObject(i) ?: continue
        val item = try {
            // behot_time comes in seconds.
            val behotTime = (json.optDouble("behot_time", 0.0) * 1000).toLong()
            ArticleItem(json.optInt("cell_type", ArticleItem.CELL_TYPE_ARTICLE), category, null, behotTime).apply {
                article = Article().also { it.parseJson(null, json, null) }
                itemId = article.mItemId
                title = article.mTitle
                extraJson = json.toString()
            }
        } catch (e: Exception) {
            StatisticReporter.reportError(e)
            continue
        }
        callback(item)
    }
}
