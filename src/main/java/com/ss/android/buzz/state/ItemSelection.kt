package com.ss.android.buzz.state

/**
 * Only isSelected is readable from outside. source is null when omitted.
 */
class ItemSelection(
    private val itemId: String,
    val isSelected: Boolean,
    private val source: String? = null)
