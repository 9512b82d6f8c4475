/*
 * Builds the watermark data used when saving an article image, taking the author's avatar and
 * name, the display title and span, the app name and icon, and the current platform. A photo flag
 * comes from the article type, and the result is a WaterMarkMaterial.
 */
package com.ss.android.buzz.article.watermark

import android.content.Context
import com.ss.android.application.app.core.SpipeData
import com.ss.android.article.master.id.R
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.watermark.WaterMarkTitle
import com.ss.android.buzz.watermark.WaterMarkUser
import com.ss.android.buzz.watermark.material.WaterMarkData
import com.ss.android.buzz.watermark.material.WaterMarkMaterial

fun BuzzArticle.getSaveWaterMarkMaterial(
        context: Context,
        imageUrl: String,
        isOriginUgc: Boolean
): WaterMarkData {
    // A missing user or avatar gives empty strings instead of null.
    val authorImage = user?.avatar?.url ?: ""
    val authorName = user?.name ?: ""
    val appName = context.getString(R.string.app_name)
    // Inside this initializer, user still means the article's property, since the new local is not
    // yet in scope.
    val user =
            WaterMarkUser(
                    authorImage, authorName, R.drawable.share_icon, appName, user?.authorInfo, user?.avatar)

    val (txt, span) = getDisplayTitleAndSpan()
    val title =
            WaterMarkTitle(
                    txt,
                    span)

    // A repost's class wins over the article's own; only the fallback is lowercased.
    val type = repostArticle?.articleClass
            ?: articleClass.lowercase()

    // Only the type "canvas", in any case, counts as a photo.
    val isPhoto = type.equals("canvas", ignoreCase = true)

    val platform = SpipeData.instance().getPlatform()

    return WaterMarkMaterial(user, title, platform, isPhoto, imageUrl = imageUrl, isOriginUgc = isOriginUgc)
}
