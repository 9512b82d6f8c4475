package com.ss.android.application.article.ad.action

import android.content.Context

/**
 * Handles the urls that ads act on (their deep links and store pages) before the app opens a
 * url otherwise.
 */
interface AdActionHandler {
    /** True when the url was an ad's and has been handled; the caller then opens nothing. */
    fun handleUrl(context: Context, url: String): Boolean
}
