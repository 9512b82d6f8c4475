/*
 * Fills in a share summary once it is built. Both onShareSummaryCreated overloads set their own
 * field first (a missing content id from the item's group id, or the share type), then hand over
 * to complete. complete always stamps the channel, and fills the channel name and trace only where
 * they are still empty, so values the builder set survive.
 */
package com.ss.android.application.article.share.source

import android.content.Context
import com.ss.android.application.article.share.ShareChannelNames
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareItem

/**
 * Names channels after [ShareChannelNames], and gives each new summary its channel, channel name,
 * content id and a share trace ("<channel>_<content id>_<time>") that its events carry.
 */
class DefaultShareSourceService : ShareSourceService {
    override fun getShareSource(shareSource: Int): String = ShareChannelNames.getChannelName(shareSource)

    override fun onShareSummaryCreated(shareSource: Int, context: Context, item: ShareItem, summary: IShareSummary) {
        if (summary.contentId.isNullOrEmpty()) summary.contentId = item.groupId.toString()
        complete(shareSource, summary)
    }

    override fun onShareSummaryCreated(shareSource: Int, context: Context, shareType: Int, summary: IShareSummary) {
        summary.shareType = shareType
        complete(shareSource, summary)
    }

    private fun complete(shareSource: Int, summary: IShareSummary) {
        summary.shareSource = shareSource
        if (summary.sourceName.isNullOrEmpty()) summary.sourceName = getShareSource(shareSource)
        if (summary.shareTrace.isNullOrEmpty()) {
            // When contentId is null the trace falls back to groupId; an empty but non-null
            // contentId stays in the trace as an empty part.
            summary.shareTrace = "${summary.sourceName}_${summary.contentId ?: summary.groupId}_${System.currentTimeMillis()}"
        }
    }
}
