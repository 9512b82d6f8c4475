package com.ss.android.application.article.share.base

import com.ss.android.application.article.article.Article

/** An article offered for sharing through one channel ("facebook_story" ...). */
class ShareItem(@JvmField val article: Article?, channelName: String) {
    @JvmField
    val shareChannel = Channel(channelName)

    inner class Channel(val name: String) {
        /** The channel can share the article only when it has a link to share. */
        fun isAvailable(): Boolean = !article?.mShareUrl.isNullOrEmpty()
    }
}
