package com.ss.android.application.article.feed

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.feed.api.ArticleQueryApiHelper
import com.ss.android.network.api.AbsApiThread
import org.json.JSONObject
import java.io.IOException

/** The article-info query of the detail pages (POST with group_id and item_id, see ArticleQueryApiHelper). */
object ArticleDetailApi {

    /** What a full query gives: the article read from the answer's data. */
    class QueryResult(@JvmField val article: Article)

    /**
     * The light query: the server's answer as text, for the caller to read. [category] and [from]
     * go along when not empty, [listType] when positive, [extra] entries as they are.
     */
    @JvmStatic
    fun requestArticleInfo(article: Article, flags: Int, category: String?, listType: Int, from: String?,
                           extra: Map<String, Any?>?): String? {
        val params = LinkedHashMap<String, Any?>()
        params["group_id"] = article.mGroupId
        params["item_id"] = article.mItemId
        if (flags != 0) params["flags"] = flags
        if (!category.isNullOrEmpty()) params["category"] = category
        if (listType > 0) params["list_type"] = listType
        if (!from.isNullOrEmpty()) params["from"] = from
        extra?.let { params.putAll(it) }
        return ServiceLocator.get(NetworkClient::class.java).post(params, ArticleQueryApiHelper.buildArticleInfoPostBody())
    }

    /**
     * The full query of one article (with its content): the answer's data read into an Article of
     * the given ids. A failed request or answer throws.
     */
    @JvmStatic
    fun queryArticle(helper: AppCoreHelper, category: String?, cityCode: String?, listType: Int, withContent: Boolean,
                     itemId: Long, dataSaverOn: Boolean, groupId: Long, from: String?): QueryResult {
        val extra = HashMap<String, Any?>()
        if (!cityCode.isNullOrEmpty()) extra["city_code"] = cityCode
        if (withContent) extra["with_content"] = 1
        val response = requestArticleInfo(Article.fromIds(groupId, itemId), 0, category, listType, from, extra)
        if (response.isNullOrEmpty()) throw IOException("empty article info")
        val json = JSONObject(response)
        if (!AbsApiThread.isApiSuccess(json)) throw IOException("article info failed: $response")
        val data = json.getJSONObject("data")
        val article = Article(groupId, itemId, data.optInt("aggr_type"))
        article.fillFrom(helper.context, data, dataSaverOn)
        return QueryResult(article)
    }
}
