/*
 * Converts a rich-text span item into a title rich-content entry, and opens EXIF metadata for a
 * file path, giving null instead of throwing when it cannot be read.
 */
package com.ss.android.application.app.opinions.ugc

import android.media.ExifInterface
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.RichSpan

internal fun RichSpan.RichSpanItem.toTitleRichContent(): TitleRichContent {
    val title = this.urlPreviewInfo()?.title()
    val url = this.urlPreviewInfo()?.url()
    // Only title and url decide whether a preview is built; the image may still be null.
    val preview = if (title != null && url != null) {
        TitleRichContent.UrlPreviewInfoInPost(
            title = title,
            url = url,
            image = this.urlPreviewInfo()?.image()
        )
    } else {
        null
    }
    return TitleRichContent(null, this.text(), this.start(), this.length(), this.type(), preview, this.userId())
}

internal fun createExifInterface(path: String?): ExifInterface? {
    return try {
        ExifInterface(path)
    } catch (e: Exception) {
        null
    }
}
