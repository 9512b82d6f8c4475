/*
 * Builds a link share result from a link share request and swaps the share URL for a shortened one
 * when it can. transform first runs the base trace-and-report step. On the API thread pool it then
 * asks ShortUrlService for a short URL and awaits it. If the URL is empty, the deferred is null or
 * it yields null, the original URL is kept. The title passes through unchanged.
 */
package com.bytedance.i18n.business.share.transformer

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.share.request.LinkShareRequest
import com.bytedance.i18n.business.share.transformer.result.LinkShareResult
import com.ss.android.application.bridge.ShortUrlService
import com.ss.android.application.social.impl.ShortUrlRequest
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

class LinkLunaShareTransformer(eventMap: MutableMap<String, Any>) :
    BaseShareTransformer<LinkShareRequest, LinkShareResult>(eventMap) {

    override fun getTransformerName(): String = "text_share_transformer"

    override suspend fun transform(
        context: Context,
        data: LinkShareRequest
    ): LinkShareResult {
        // Adds this transformer to the shared eventMap trace and reports it; the null return is
        // ignored.
        super.transform(context, data)
        var model = data.title
        val shareUrl = data.shareUrl
        var url = shareUrl
        withContext(ThreadPools.getApiExecutor()) {
            if (!TextUtils.isEmpty(shareUrl)) {
                val service = ServiceLocator.get(ShortUrlService::class.java)
                val deferred =
                    service.getShortUrl(context, ShortUrlRequest(shareUrl, false, false))
                val result = deferred?.await()
                if (result != null) {
                    url = result
                }
            }
        }
        return LinkShareResult(model, url)
    }
}
