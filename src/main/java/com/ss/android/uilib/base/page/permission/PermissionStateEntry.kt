package com.ss.android.uilib.base.page.permission

/**
 * A listener of permission states: its permissions, the state last told for each (same order),
 * and the callback that gets the permissions whose state changed.
 */
internal class PermissionStateEntry(
    val permissions: Array<out String>,
    val states: BooleanArray,
    val callback: Callback
) {
    fun interface Callback {
        fun onChanged(changed: Map<String, Boolean>)
    }
}
