package com.ss.android.application.article.share.base

/**
 * What a share row shows: the share channels (by action id) that it leaves out, e.g. the channels
 * an article may not be shared to.
 */
class ShareParams @JvmOverloads constructor(val excludedTypes: Set<Int> = emptySet()) {
    fun allows(type: Int): Boolean = type !in excludedTypes
}
