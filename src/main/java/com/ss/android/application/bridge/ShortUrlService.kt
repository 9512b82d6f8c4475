package com.ss.android.application.bridge

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.share.core.ShareCallback
import com.ss.android.application.article.share.core.ShareHelper
import com.ss.android.application.social.impl.ShortUrlRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Shortens share links: found through ServiceLocator. */
interface ShortUrlService {
    /** The short link of the request's URL; the answer is null when none came. */
    fun getShortUrl(context: Context, request: ShortUrlRequest): Deferred<String?>?
}

/** The registered [ShortUrlService]: asks the registered ShareHelper (the short-link API). */
class ShortUrlServiceImpl : ShortUrlService {
    override fun getShortUrl(context: Context, request: ShortUrlRequest): Deferred<String?>? {
        val url = request.url ?: return null
        val helper = ServiceLocator.getServiceOrNull(ShareHelper::class.java) ?: return null
        val answer = CompletableDeferred<String?>()
        helper.shortenUrl(context, url, object : ShareCallback {
            override fun onSuccess(shortUrl: String) {
                answer.complete(shortUrl)
            }

            override fun onFailure() {
                answer.complete(null)
            }
        }, request.showProgress)
        return answer
    }
}
