package com.ss.android.application.article.ad.model

/** Where an ad's video stands: its position and duration in milliseconds. */
class VideoProgressInfo(val position: Long, val duration: Long)
