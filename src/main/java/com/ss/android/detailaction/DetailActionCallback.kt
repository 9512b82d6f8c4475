package com.ss.android.detailaction

/**
 * Told when an action on an item (save, unsave, ...) has the server's answer: whether it succeeded, the
 * panel entry of the action, and the action type.
 */
interface DetailActionCallback {
    fun onActionSent(success: Boolean, item: DetailActionItem, type: Int)
}
