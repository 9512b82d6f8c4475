/*
 * Reposts an opinion by first creating hashtags from the bean's content. It then serializes the
 * bean with the article's item_id added, posts it to the ugc repost endpoint, and parses the reply
 * as an OpinionPublishResp. The request runs in an async block on the ThreadPools dispatcher,
 * which invoke awaits before calling back.
 */
package com.ss.android.application.app.opinions.ugc

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.opinion.ugc.OpinionHashtagHelper
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp
import com.ss.android.application.article.opinion.ugc.OpinionRepost.OpinionRepostBean
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class RepostArticlePostCoroutine(
    private val opinionRepostBean: OpinionRepostBean,
    private val callback: (OpinionPublishResp?) -> Unit,
    private val article: Article?
){
    suspend operator fun invoke(scope: CoroutineScope){
        val input = opinionRepostBean.getContent()
        val richSpan = opinionRepostBean.getRichSpanItems()

        // A hashtag failure skips the request and reports a response whose desc explains the
        // failure.
        if (!OpinionHashtagHelper.createHashtags(input, richSpan)) {
            callback(OpinionPublishResp(desc = "create hashtag failed"))
            return
        }
        val ugcDependency = ServiceLocator.getService(UgcDependencyService::class.java).getNetworkConfig()

        val response: OpinionPublishResp? = try {

            GlobalScope.async(ThreadPools.getDispatcher()) {
                val url =  "https://i.${ugcDependency.host()}/api/${ugcDependency.getVersion()}/ugc/repost"

                // item_id falls back to an empty string without an article, and a null JSON string
                // is posted as an empty body.
                opinionRepostBean.run { DimensionUtils.toJsonObj(this) }
                    .put("item_id", article?.itemId ?: "")
                    .run { DimensionUtils.toJsonString(this) ?: "" }
                    .run {
                        val httpClient = ugcDependency.httpClient()
                        httpClient.post(url, this)
                    }
                    .run { GsonProvider.get().fromJson(this, OpinionPublishResp::class.java) }

            }.await()
        } catch (error: Throwable) {
            // Any throwable from building, sending or parsing is wrapped into the response instead
            // of propagating.
            OpinionPublishResp(error = error)
        }

        callback(response)
    }
}
