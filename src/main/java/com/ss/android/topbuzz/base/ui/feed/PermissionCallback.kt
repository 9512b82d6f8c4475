package com.ss.android.topbuzz.base.ui.feed

/** A feed page told when a permission that it asked for (by request code) was refused. */
interface PermissionCallback {
    fun onPermissionRejected(requestCode: Int)
}
