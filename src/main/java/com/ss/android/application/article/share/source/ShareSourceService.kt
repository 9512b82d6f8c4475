package com.ss.android.application.article.share.source

import android.content.Context
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareItem

/** Names the share channels and completes the summaries built for them. */
interface ShareSourceService {
    /** The name of share channel [shareSource] as share URLs and events carry it. */
    fun getShareSource(shareSource: Int): String

    /** Called once a summary of [item] for channel [shareSource] is built. */
    fun onShareSummaryCreated(shareSource: Int, context: Context, item: ShareItem, summary: IShareSummary)

    /** Called once a summary of share type [shareType] (a profile, ...) for channel [shareSource] is built. */
    fun onShareSummaryCreated(shareSource: Int, context: Context, shareType: Int, summary: IShareSummary)
}
