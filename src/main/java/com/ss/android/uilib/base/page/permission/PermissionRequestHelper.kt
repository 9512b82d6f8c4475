/*
 * Picks a result handler by platform level once, at construction, and forwards every result to it
 * unchanged: the M variant on API 23 and later, the pre-M variant otherwise. Each variant
 * registers itself as an observer of owner's lifecycle when built.
 */
package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.os.Build
import androidx.lifecycle.LifecycleOwner

internal class PermissionRequestHelper(context: Context, owner: LifecycleOwner) :
    PermissionRequestHandler {
    private val helper: PermissionRequestHandler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PermissionRequestHelperM(context, owner)
    } else {
        PermissionRequestHelperBeforeM(context, owner)
    }

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        helper.onRequestPermissionsResult(context, requestCode, permissions, grantResults)
    }
}
