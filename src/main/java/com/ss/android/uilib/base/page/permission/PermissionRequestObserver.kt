/*
 * Resolves a suspended permission request with the activity's current grant state once the
 * observed lifecycle has paused and then resumed.
 */
package com.ss.android.uilib.base.page.permission

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PermissionRequestObserver(
    private val paused: AtomicBoolean,
    private val continuation: CancellableContinuation<BooleanArray>,
    private val activity: Activity,
    private val permissions: Array<out String>
) :
    DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        paused.set(true)
    }

    override fun onResume(owner: LifecycleOwner) {
        // A resume with no earlier pause, such as the catch-up event delivered when the observer
        // is added to a resumed lifecycle, is ignored; onPause must set the shared flag first.
        if (paused.get()) {
            owner.lifecycle.removeObserver(this)
            continuation.resume(activity.checkPermissionsGranted(permissions))
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
