package com.ss.android.framework.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions and hands each answer to the [PermissionCallback] of its request.
 * The page that asked passes its grant results on through [handlePermissionResult].
 */
class PermissionManager private constructor() {
    private val pending = mutableMapOf<String, PermissionCallback>()

    fun hasPermission(activity: Activity, permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Granted at once when all [permissions] are held; otherwise the system prompt asks for the rest. */
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: PermissionCallback) {
        val missing = permissions.filterNot { hasPermission(activity, it) }
        if (missing.isEmpty()) {
            callback.onPermissionGranted()
            return
        }
        missing.forEach { pending[it] = callback }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    /** Tells each waiting callback whether all its permissions were granted. */
    fun handlePermissionResult(activity: Activity, permissions: Array<String>, grantResults: IntArray) {
        val denied = mutableMapOf<PermissionCallback, MutableList<String>>()
        val callbacks = linkedSetOf<PermissionCallback>()
        val asked = if (permissions.isEmpty()) pending.keys.toTypedArray() else permissions
        asked.forEachIndexed { i, permission ->
            val callback = pending.remove(permission) ?: return@forEachIndexed
            callbacks.add(callback)
            if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                denied.getOrPut(callback) { mutableListOf() }.add(permission)
            }
        }
        callbacks.forEach { callback ->
            val refused = denied[callback]
            if (refused == null) callback.onPermissionGranted() else callback.onPermissionDenied(refused)
        }
    }

    companion object {
        const val REQUEST_CODE = 3322
        private val instance = PermissionManager()

        @JvmStatic
        fun getInstance(): PermissionManager = instance
    }
}
