package com.ss.android.article.ugc.debug

/** The source that the quick-send scheduler's stage log entries name: the publish step. */
object PublishStageSource
