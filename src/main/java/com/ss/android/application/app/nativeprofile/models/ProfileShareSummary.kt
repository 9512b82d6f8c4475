/*
 * Maps a profile's fields onto the share summary's long constructor. The title falls back to the
 * author's name, the description to the brief intro and then the content, and the image to
 * NO_IMAGE_URL. A null or empty shareUrl is replaced by originShareUrl in both places it is
 * passed.
 */
package com.ss.android.application.app.nativeprofile.models

import android.content.Context
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareItem

/**
 * The summary of a shared profile (share type 1): the profile's link, the author's name, avatar,
 * intro and counts, and the art of the profile card (background and avatar pendant).
 */
class ProfileShareSummary(
    shareUrl: String?,
    context: Context,
    shareSource: Int,
    position: Int,
    sourceName: String?,
    pageName: String?,
    title: String?,
    val originShareUrl: String?,
    authorName: String?,
    val avatarUrl: String?,
    val briefIntro: String?,
    content: String?,
    val useAppLink: Boolean,
    val searchId: String?,
    val shareItem: ShareItem,
    val followCount: Long,
    val flowerCount: Long,
    val backgroundUrl: String?,
    val pendantUrl: String?
) : IShareSummary(
    shareSource, pageName, shareItem.groupId.toString(), title ?: authorName,
    if (shareUrl.isNullOrEmpty()) originShareUrl else shareUrl,
    avatarUrl ?: NO_IMAGE_URL, authorName, briefIntro ?: content, content, null,
    false, false, false, false, false,
    null, null, null, null,
    0, false, null, null, position, originShareUrl, 0, null, content,
    shareItem.groupId, shareItem.itemId, if (shareUrl.isNullOrEmpty()) originShareUrl else shareUrl, SHARE_TYPE_PROFILE, null
) {
    init {
        setShareSource(shareSource)
        setSourceName(sourceName)
        // A null pageName takes the context's simple class name, so a summary built from an
        // activity carries that activity's class name.
        if (pageName == null) setPageName(context.javaClass.simpleName)
    }

    companion object {
        const val SHARE_TYPE_PROFILE = 1
    }
}
