package com.ss.android.application.article.share.handler

import android.content.Context
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareArticle

/**
 * Shares an article to one channel (a ShareChannelNames id) with a summary that is ready: its
 * title and link set.
 */
interface ShareActionHandler {
    fun share(channel: Int, context: Context, article: ShareArticle, summary: IShareSummary)
}
