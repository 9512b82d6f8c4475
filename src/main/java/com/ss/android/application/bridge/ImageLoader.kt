/*
 * Contract for turning an optional article, an image URL and a like flag into a BuzzImageRequest.
 */
package com.ss.android.application.bridge

import android.content.Context
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.image.request.BuzzImageRequest

/**
 * Image loader interface
 */
interface ImageLoader {
    fun loadImage(article: BuzzArticle?, context: Context, imageUrl: String, isLike: Boolean): BuzzImageRequest
}
