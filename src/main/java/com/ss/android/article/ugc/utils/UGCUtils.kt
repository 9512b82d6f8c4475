package com.ss.android.article.ugc.utils

import java.util.UUID

object UGCUtils {
    /** A new id that ties a post's editor, upload and result events together. */
    fun newTraceId(): String = UUID.randomUUID().toString()
}
