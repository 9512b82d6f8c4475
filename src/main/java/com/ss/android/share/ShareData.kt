package com.ss.android.share

/** The image that a share of a single-image post carries: its URL and size. */
class ShareData(val url: String?, val width: Int, val height: Int)
