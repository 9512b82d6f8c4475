package com.ss.android.article.ugc.bean

import com.ss.android.article.ugc.UgcType
import com.ss.android.buzz.BuzzTopic

/**
 * What the text-with-pictures editor opens with: the flow's trace id, the text it starts with (null for an empty
 * editor), the kind of post, the click event's extras and the topics already chosen.
 */
class UgcEditPoemParams(
    val traceId: String,
    val content: String?,
    val ugcType: UgcType = UgcType.WORD_WITH_PIC,
    val clickByExtras: UgcEventExtras = UgcEventExtras(),
    val selectedTopics: List<BuzzTopic>? = null
)
