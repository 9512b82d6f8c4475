package com.ss.android.application.app.opinions.ugc

import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPostNormalParams
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.RichSpan

/**
 * Publishes a text post (a new one, or an edit of [editedArticleItemId] when that is not 0) and
 * gives the server's publish data. Never throws: a failure comes back as a response whose
 * errorMessage holds the cause.
 */
internal suspend fun PublishArticleCoroutine(
    title: String,
    forumIds: List<Long>?,
    richContents: List<RichSpan.RichSpanItem>?,
    content: String,
    i18nArticleTag: String?,
    permissions: BuzzGroupPermission?,
    normalParams: UgcPostNormalParams,
    poiInfo: PoiInfo?,
    gpsInfo: GpsInfo?,
    editedArticleItemId: Long
): UgcPublishResp {
    val resp = postArticle(
        title, forumIds, richContents?.map { it.toTitleRichContent() } ?: emptyList(), content,
        i18nArticleTag ?: "", permissions, normalParams, poiInfo, gpsInfo, editedArticleItemId
    )
    return resp.getBaseResp() ?: UgcPublishResp().apply {
        errorMessage = resp.getMessage() ?: "publish failed"
    }
}
