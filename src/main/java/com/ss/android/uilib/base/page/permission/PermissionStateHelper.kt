/*
 * Tracks grant state for registered listeners and reports only changes. On each resume, unless
 * skipNextResume is set, it reads the state of every permission that any listener watches and
 * compares it with each entry's stored states. Changed values are written back, and that entry's
 * callback receives only the changed ones. All listeners are dropped when the owner is destroyed.
 */
package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 用于监听权限
 *
 */
internal class PermissionStateHelper(context: Context, owner: LifecycleOwner) :
    DefaultLifecycleObserver {
    private val appContext = context.applicationContext!!
    private val listeners = mutableListOf<PermissionStateEntry>()
    /**
     * When true, the next onResume is consumed without notifying, and the flag is reset.
     */
    private var skipNextResume = false

    init {
        owner.lifecycle.addObserver(this)
    }

    private fun notifyListeners(permissions: Array<out String>? = null, grantResults: IntArray? = null) {
        if (listeners.isEmpty()) {
            Log.d(TAG, "notifyListeners isEmpty")
            return
        }
        // Union of all watched permissions, with duplicates removed, so each permission is checked
        // once.
        val allPermission = listeners.flatMap { it.permissions.toList() }.toSet().toList()
        // With a delivered result, its grant codes win and absent permissions fall back to a live
        // check; without one, every permission is checked live.
        val stateMap = if (permissions == null || grantResults == null) {
            allPermission.associateWith {
                appContext.checkPermissionGranted(
                    it
                )
            }
        } else {
            allPermission.associateWith {
                permissions.indexOf(it)
                    .takeIf { idx -> idx >= 0 }
                    ?.let { idx -> grantResults[idx] == PackageManager.PERMISSION_GRANTED }
                    ?: appContext.checkPermissionGranted(it)
            }
        }
        listeners.forEach { colon ->
            Log.d(TAG, "notify ${colon.callback}")
            val changedStateMap = mutableMapOf<String, Boolean>()
            // states has the same indexing as permissions and holds the last value seen for each;
            // stateMap has a key for every entry because allPermission is their union. E.g. stored
            // [false, true], now [true, true], and the callback gets only the first permission
            // mapped to true.
            colon.permissions.forEachIndexed { idx, it ->
                val granted = stateMap[it]!!
                if (granted != colon.states[idx]) {
                    colon.states[idx] = granted
                    changedStateMap[it] = granted
                }
            }
            if (changedStateMap.isNotEmpty()) {
                colon.callback.onChanged(changedStateMap)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (skipNextResume) {
            skipNextResume = false
        } else {
            notifyListeners()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        listeners.clear()
    }

    companion object {
        private const val TAG = "perm_host"
    }
}
