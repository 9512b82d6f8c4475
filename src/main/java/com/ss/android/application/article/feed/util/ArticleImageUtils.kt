package com.ss.android.application.article.feed.util

import com.ss.android.application.article.article.Article
import com.ss.android.framework.image.ImageInfo

/** Reads and moves the images of an article. */
object ArticleImageUtils {

    /** Puts the images of [source] (a fresh copy of the same article) on [target]; no source leaves it as it is. */
    @JvmStatic
    fun copyImageInfo(target: Article?, source: Article?) {
        if (target == null || source == null) {
            return
        }
        target.mLargeImage = source.mLargeImage
        target.mMiddleImage = source.mMiddleImage
        target.mLargeImageJson = source.mLargeImageJson
        target.mMiddleImageJson = source.mMiddleImageJson
        target.mImageInfoList = source.mImageInfoList
        target.mGallery = source.mGallery
    }

    /** The article's large image, null when it has none. */
    @JvmStatic
    fun getLargeImageInfo(article: Article?): ImageInfo? = article?.mLargeImage

    /** The image that stands for the article: its large image, else its first image, else its middle one. */
    @JvmStatic
    fun getImageInfo(article: Article?): ImageInfo? =
        getLargeImageInfo(article) ?: article?.mImageInfoList?.firstOrNull { it != null } ?: article?.mMiddleImage
    /** The URL of [article]'s main image (its large image, else the first of its list, else the middle one). */
    @JvmStatic
    fun getImageUrl(article: Article): String? = article.imageUrl
}
