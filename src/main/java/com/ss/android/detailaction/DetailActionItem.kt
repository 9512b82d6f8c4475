package com.ss.android.detailaction

/**
 * An entry of an action panel: the action it performs, and the data its handler needs (a quick
 * repost's JSON payload, ...), empty when it needs none.
 */
open class DetailActionItem @JvmOverloads constructor(
    @JvmField val action: DetailActionContext?,
    private val extraData: String = ""
) {
    fun getExtraData(): String = extraData
}
