/*
 * Publishes a post by building a request bean from the caller's text, forum, permission, location
 * and normal parameters, then serializing it with Gson. The body is posted to the ugc post_article
 * endpoint on the host and API version from the UGC dependency service. The server reply is parsed
 * into OpinionPublishResp, and any failure is turned into a response that carries the error rather
 * than being thrown. A nonzero edited item id turns the request into an edit by adding item_id to
 * the body.
 */
package com.ss.android.application.app.opinions.ugc

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.opinion.ugc.OpinionPostBean
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.toJsonObj
import com.ss.android.utils.toJsonString

internal suspend fun postArticle(
    title: String?,
    forumIds: List<Long>?,
    richContents: List<TitleRichContent>,
    content: String?,
    i18nArticleTag: String,
    permissions: BuzzGroupPermission?,
    normalParams: UgcPostNormalParams,
    poiInfo: PoiInfo?,
    gpsInfo: GpsInfo?,
    editedArticleItemId: Long
) : OpinionPublishResp {
    val networkUtil = ServiceLocator.getService(UgcDependencyService::class.java).networkConfig()
    var response: OpinionPublishResp
    try {
        val url = "https://i.${networkUtil.host()}/api/${networkUtil.apiVersion()}/ugc/post_article"

        // When permissions is null, both view and comment permission default to 1.
        val opinionPostBean = OpinionPostBean(
            title = title,
            forumIds = forumIds,
            richContents = richContents,
            content = content,
            i18nArticleTag = i18nArticleTag,
            permission = OpinionRepost.GroupPermission(
                permissions?.viewPermission() ?: 1,
                permissions?.commentPermission() ?: 1
            ),
            sourceId = normalParams.sourceId(),
            hashtags = normalParams.hashtags(),
            extra = normalParams.extra(),
            poiInfo = poiInfo,
            gpsInfo = gpsInfo
        )

        var jsonBody: String = GsonProvider.gson().toJson(opinionPostBean)

        // Zero means a new post. Any other id re-serializes the bean as a JSON object with item_id
        // added, so 42 gives a body whose item_id is 42.
        if (editedArticleItemId != 0L) {
            jsonBody = opinionPostBean.toJsonObj().put("item_id", editedArticleItemId).toJsonString()
        }

        // A failed request is reported and returned at once, with the exception message in both of
        // the first two fields.
        val resp = try {
            networkUtil.httpClient().post(url, jsonBody)
        } catch (t: Exception) {
            StatisticReporter.reportError(t)
            return OpinionPublishResp(t.message, t.message, null, t)
        }
        response = GsonProvider.gson().fromJson(resp, OpinionPublishResp::class.java)
    } catch (t: Throwable) {
        // Parse errors and any other throwable end up here without being reported, giving a
        // response whose err is the throwable.
        response = OpinionPublishResp(err = t)
    }
    return response
}
