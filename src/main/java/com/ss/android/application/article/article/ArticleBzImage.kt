/*
 * Parses the article's image as a BzImage from JSON. It tries the large image JSON first, then the
 * middle image JSON, then the first non-null entry of the image info list.
 */
package com.ss.android.application.article.article

import com.ss.android.buzz.BzImage
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.GsonProvider

fun Article.bzImageInfo(): BzImage? {
    if (this.mLargeImageJson != null) {
        return GsonProvider.get().fromJson(this.mLargeImageJson, BzImage::class.java)
    }
    if (this.mMiddleImageJson != null) {
        return GsonProvider.get().fromJson(this.mMiddleImageJson, BzImage::class.java)
    }
    // Fall back to the first image info in the list.
    val info = this.mImageInfoList?.find { it != null }
    val gson = GsonProvider.get()
    // This returns null when the list is null, empty or all null, and also when getImageUrl
    // returns null for the chosen entry.
    val json = info?.let { DimensionUtils.getImageUrl(it) } ?: return null
    return gson.fromJson(json, BzImage::class.java)
}
