package com.ss.android.buzz.state

/**
 * itemId and isSelected are readable from outside. source is null when omitted.
 */
class ItemSelection(
    val itemId: String,
    val isSelected: Boolean,
    private val source: String? = null)
