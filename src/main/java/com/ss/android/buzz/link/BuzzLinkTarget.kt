package com.ss.android.buzz.link

/**
 * Where a LinkHandler sends the links it takes: the host (and optional path) that it answers.
 */
data class BuzzLinkTarget(val host: String, val path: String? = null)
