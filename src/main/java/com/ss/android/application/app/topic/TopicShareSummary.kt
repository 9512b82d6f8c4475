/*
 * Builds a share summary for a topic article, and its constructor immediately starts the share
 * through the ShareActionHandler taken from ServiceLocator. The superclass receives the article
 * title, URL, source and cover, the page type as a string, the destination and the icon flag,
 * while the remaining slots are fixed empty or null values.
 */
package com.ss.android.application.app.topic

import android.content.Context
import android.os.Parcelable
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.application.article.share.handler.ShareActionHandler
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareArticle

/**
 * One superclass slot depends on from_type: 7 or 3 passes 0, and any other value passes 1; for
 * example, 3 gives 0 and 5 gives 1.
 */
class TopicShareSummary(
        context: Context,
        article: ShareArticle,
        from_type: Int,
        from_page: Int,
        pagePos: DetailActionParam,
        vICon: Boolean,
        destination: String
) : IShareSummary(
        from_type,
        pagePos.pageType.toString(),
        null,
        article.title,
        article.url,
        null,
        article.source,
        null,
        null,
        destination,
        false,
        false,
        false,
        false,
        vICon,
        "",
        "",
        "",
        article.coverUrl,
        if (from_type == 7 || from_type == 3) 0 else 1,
        false,
        "",
        "",
        from_page,
        "", 0, null, null, 0, 0, null, 0, null), Parcelable {
    init {
        // Adds share parameters to the article URL using the superclass pageName and the group and
        // item ids as decimal strings.
        val shareUrl = ArticleShareHelper.appendShareParams(
                article.url,
                pageName,
                article.groupId.toString(),
                article.itemId.toString())
        setFavorite(article.isFavorite)
        setLinkUrl(shareUrl)
        // Runs last so that the favorite flag and link URL are already set on this summary;
        // creating an instance therefore triggers a share as a side effect.
        ServiceLocator.get(ShareActionHandler::class.java).share(from_type, context, article, this)
    }
}
