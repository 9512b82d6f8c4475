/*
 * Reposts a comment or article: the given bean is serialized with Gson, posted to the ugc repost
 * endpoint on the configured host and API version, and the reply is parsed into
 * OpinionPublishResp.
 */
package com.ss.android.application.app.opinions.ugc

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.utils.GsonProvider

internal suspend fun doRepostCommentOrArticle(opinionRepostBean: OpinionRepost.OpinionRepostBean): OpinionPublishResp {
    val networkConfig = ServiceLocator.getService(UgcDependencyService::class.java).networkConfig()
    var resp: OpinionPublishResp
    try {
        val url = "https://i.${networkConfig.host()}/api/${networkConfig.apiVersion()}/ugc/repost"

        var jsonBody = GsonProvider.gson().toJson(opinionRepostBean)

        val response: String = networkConfig.httpClient().post(url, jsonBody)
        resp = GsonProvider.gson().fromJson(response, OpinionPublishResp::class.java)
    } catch (t: Throwable) {
        resp = OpinionPublishResp(err = t)
    }
    return resp
}
