/*
 * Completes pending permission requests when the platform delivers a result. Each result drains
 * the whole pendingRequests list at once and answers every request's callback with a boolean array
 * that lines up with that request's own permissions. A result with empty arrays is honored only
 * when its code equals pendingRequestCode, and then grant state is read live.
 */
package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 用于Android M以上的权限管理框架基础组件
 *
 */
@RequiresApi(Build.VERSION_CODES.M)
internal class PermissionRequestHelperM(context: Context, private val lifecycleOwner: LifecycleOwner) :
    DefaultLifecycleObserver, PermissionRequestHandler {
    /**
     * Compared with requestCode only for empty results; a non-empty result completes all pending
     * requests whatever its code.
     */
    private var pendingRequestCode = 0
    private val pendingRequests = mutableListOf<PermissionRequest>()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onRequestPermissionsResult(
        context: Context,
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val isValidResult = permissions.isNotEmpty() && grantResults.isNotEmpty()
        Log.d(TAG, "onRequestPermissionsResult;isValidResult:$isValidResult")
        // With nothing pending the result belongs to no tracked request and is dropped.
        if (pendingRequests.isEmpty()) {
            Log.d(TAG, "not requesting permission")
            return
        } else if (!isValidResult) {
            Log.d(TAG, "invalid request result.")
            if (pendingRequestCode == requestCode) {
                Log.d(TAG, "previous request")
                // Snapshot and then clear, so that a callback which queues a new request neither
                // changes the list being iterated nor is completed by this result.
                val requests = pendingRequests.toList()
                pendingRequests.clear()
                requests.forEach {
                    Log.d(TAG, "complete $it")
                    val grantResult = context.checkPermissionsGranted(it.permissions)
                    it.callback.onResult(grantResult)
                }
            }
        } else {
            Log.d(TAG, "valid request result")
            val requests = pendingRequests.toList()
            pendingRequests.clear()
            requests.forEach {
                Log.d(TAG, "complete $it")
                // Delivered grants win for permissions present in this result, and a live check
                // covers the rest; e.g. a request for CAMERA and SMS with a result granting only
                // CAMERA gives [true, live SMS state].
                val grantResults = it.permissions.map { perm ->
                    (permissions.indexOf(perm).takeIf { idx -> idx != -1 }
                        ?.let { idx -> grantResults[idx] == PackageManager.PERMISSION_GRANTED }
                        ?: context.checkPermissionGranted(perm))
                }.toBooleanArray()
                it.callback.onResult(grantResults)
            }
        }
    }

    companion object {
        private const val TAG = "perm_host"
    }
}
