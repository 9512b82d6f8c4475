package com.ss.android.uilib.base.page.permission

/** One waiting request: the permissions asked for and where their results go, one per permission. */
internal class PermissionRequest(
    val permissions: Array<out String>,
    val callback: Callback
) {
    fun interface Callback {
        fun onResult(grantResults: BooleanArray)
    }

    override fun toString() = "PermissionRequest(${permissions.joinToString()})"
}
