package com.ss.android.share

/** The share channel that an action stands for (the "share again" action carries the last one). */
class ShareInfo(private val channel: Int) {
    fun getChannel(): Int = channel
}
