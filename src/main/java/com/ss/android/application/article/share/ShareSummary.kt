package com.ss.android.application.article.share

import android.content.Context
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareItem
import org.json.JSONObject

/**
 * The summary of an item shared to a channel: the item's title, link, image and text, the channel
 * ([shareSource]) and its name, the page and position it was shared from, and, for WhatsApp, the
 * contact's phone to send it to. [type] is the share type (0 an article, 9 text with a link).
 */
open class ShareSummary(
    context: Context,
    val shareItem: ShareItem,
    shareSource: Int,
    position: Int,
    sourceName: String?,
    val pagePos: DetailActionParam?,
    eventJson: JSONObject?,
    contactPhone: String?,
    val useAppLink: Boolean,
    type: Int
) : IShareSummary(
    shareSource, pagePos?.pageName, shareItem.groupId.toString(), shareItem.title, shareItem.shareUrl,
    shareItem.imageUrl, shareItem.source, shareItem.content, shareItem.title, contactPhone,
    false, false, false, false, false,
    null, null, null, null,
    0, shareItem.isFavorite, null, null, position, shareItem.shareUrl, 0, null, shareItem.content,
    shareItem.groupId, shareItem.itemId, shareItem.shareUrl, type, null
) {
    init {
        setShareSource(shareSource)
        setSourceName(sourceName)
        setShareView(pagePos?.position)
        setShareEventJson(eventJson)
        setPageName(pagePos?.pageName ?: context.javaClass.simpleName)
    }
}
