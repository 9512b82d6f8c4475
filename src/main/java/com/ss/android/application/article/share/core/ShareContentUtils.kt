package com.ss.android.application.article.share.core

import com.ss.android.share.IShareSummary

/** What kind of content a share summary carries. */
class ShareContentUtils {
    companion object {
        /** Share type 5: a file (its media uri) is shared. */
        @JvmStatic
        fun isFileShare(summary: IShareSummary?): Boolean = summary != null && summary.shareType == 5

        /** Text shown as a card with its image: it needs the image saved first, so it is not plain text. */
        @JvmStatic
        fun isRichTextShare(summary: IShareSummary?): Boolean =
            summary != null && summary.isShareImageStyle && !summary.imageUrl.isNullOrEmpty() &&
                summary.imageUrl != IShareSummary.NO_IMAGE_URL
    }
}
