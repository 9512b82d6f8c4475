package com.ss.android.article.ugc

/**
 * The kinds of UGC post the editor and the upload queue know. [publishType] is the value sent as
 * the post's publish type in events and requests.
 */
enum class UgcType(val publishType: String) {
    WORD_WITH_PIC("word_with_pic"),
    REPOST("repost"),
    ARTICLE_EDIT("article_edit"),
    VIDEO_LINK("video_link");

    companion object {
        /** The type whose [publishType] is [value], or null when none matches. */
        @JvmStatic
        fun fromPublishType(value: String?): UgcType? = values().firstOrNull { it.publishType == value }
    }
}
