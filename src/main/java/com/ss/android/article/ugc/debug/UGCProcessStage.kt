package com.ss.android.article.ugc.debug

/** The stage of a UGC process (upload, publish) that a stage log entry marks. */
enum class UGCProcessStage {
    Start,
    Progress,
    End
}
