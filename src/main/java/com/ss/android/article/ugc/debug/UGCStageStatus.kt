package com.ss.android.article.ugc.debug

/** How a logged stage went. */
enum class UGCStageStatus {
    Success,
    Fail
}
