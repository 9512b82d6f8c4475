package com.ss.android.application.article.share.core

import android.content.Context

/** Shortens share links. */
interface ShareHelper {
    /** Asks for a short link of [longUrl]; the answer comes to [callback] on the main thread. */
    fun shortenUrl(context: Context, longUrl: String, callback: ShareCallback, showProgress: Boolean)

    /** Same as [shortenUrl], with the request's [options]. */
    fun fetchShortUrl(context: Context, longUrl: String, callback: ShareCallback, options: ShareOptions) =
        shortenUrl(context, longUrl, callback, options.showProgress)
}
