package com.ss.android.detailaction

/**
 * An entry of an action dialog: the action it performs ([action]) and what it acts on
 * ([target], null for an entry that acts on nothing in particular).
 */
abstract class AbsActionDialogItem(action: DetailActionContext?) : DetailActionItem(action) {
    abstract val target: Any?
}
