package com.ss.android.detailaction

/**
 * An action sent to the server on an item (digg, undigg, subscribe ...): its action type and
 * the id of the item it is about, with the item's log extra.
 */
class DetailAction @JvmOverloads constructor(
    @JvmField val actionType: Int,
    @JvmField val targetId: String?,
    @JvmField val logExtra: String? = null
)
