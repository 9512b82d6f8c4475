package com.ss.android.article.ugc.debug

/** The tags stage log entries are filed under. */
object StageTags {
    /** The quick-send upload and publish flow. */
    const val tag: String = "ugc_quick_send"
}
