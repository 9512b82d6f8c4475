/*
 * Result handler for platforms below M. It keeps no request state, so a delivered result is only
 * written to the log as permission and raw grant-code pairs.
 */
package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 用于Android M以下的权限管理框架基础组件
 *
 */
internal class PermissionRequestHelperBeforeM(context: Context, owner: LifecycleOwner) :
    DefaultLifecycleObserver, PermissionRequestHandler {

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Entries pair each permission with grantResults at the same index, e.g. [CAMERA:0] when
        // granted; grantResults must be at least as long as permissions or the indexing throws.
        Log.d(
            TAG,
            "onRequestPermissionsResult" +
                ";permsissions:${
                    permissions.mapIndexed { index, it -> "[${it}:${grantResults[index]}]" }
                        .joinToString()
                }"
        )
    }

    companion object {
        private const val TAG = "perm_host_before_m"
    }
}
