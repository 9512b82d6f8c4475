package com.ss.android.article.ugc.upload.publishinfo

/** A post's fans-broadcast choice as the events report it: 1 broadcast to fans, 0 not. */
data class BroadcastInfo(val isBroadcast: Int)
