package com.ss.android.uilib.base.page.permission

import android.content.Context

/** Takes the system's answer to a permission request of the page that it serves. */
internal interface PermissionRequestHandler {
    fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    )
}
