package com.ss.android.article.ugc.bean

import com.ss.android.article.ugc.UgcType

/**
 * The post editor's params for a repost: the trace id, the type, the topic chosen already (if any),
 * the click-by event extras, whether comments are allowed and the repost bundle.
 */
class UgcPostEditRepostParams(
    val traceId: String,
    val ugcType: UgcType,
    val topicId: Long?,
    val clickByExtras: UgcEventExtras,
    val enableComment: Boolean,
    val repostBundle: UgcRepostBundle
)
