package com.ss.android.article.ugc.extra

/** The keys a post's event extras carry through the publish flow. */
enum class UgcExtra(val key: String) {
    START_TIME("start_time"),
    END_TIME("end_time")
}
