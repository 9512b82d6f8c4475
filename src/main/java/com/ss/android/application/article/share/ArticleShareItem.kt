package com.ss.android.application.article.share

import com.ss.android.application.article.article.Article
import com.ss.android.framework.image.ImageInfo
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareItem

/** An article as a share item: its ids, title, link, cover image and text. */
class ArticleShareItem(val article: Article) : ShareItem() {
    override fun getGroupId(): Long = article.mGroupId

    override fun getItemId(): Long = article.mItemId

    override fun getAggrType(): Int = article.mAggrType

    override fun getTitle(): String? = article.mTitle

    /** The share link; an article without one shares its own URL. */
    override fun getShareUrl(): String? =
        article.mShareUrl?.takeIf { it.isNotEmpty() } ?: article.mArticleUrl?.takeIf { it.isNotEmpty() } ?: article.mUrl

    /** The large image, else the middle one, else the first of the list; NO_IMAGE_URL without any. */
    override fun getImageUrl(): String {
        val candidates = listOfNotNull(article.mLargeImage, article.mMiddleImage) + (article.mImageInfoList ?: emptyList())
        for (info in candidates) {
            firstUrl(info)?.let { return it }
        }
        return IShareSummary.NO_IMAGE_URL
    }

    override fun getSource(): String? = article.mSource

    override fun getContent(): String? = article.mContent

    /** The group id goes with the item id into the share URL. */
    override fun getItemExtra(): String = article.mGroupId.toString()

    override fun isFavorite(): Boolean = article.mUserRepin

    private fun firstUrl(info: ImageInfo): String? =
        info.urls?.firstOrNull { it.isNotEmpty() } ?: info.mImageInfoUrl?.takeIf { it.isNotEmpty() }
}
