/*
 * Adds an Activity extension that asks for a permission through AppPermissionUtils, or returns at
 * once when hasPermissions already succeeds. Otherwise it wraps the caller's callback so each
 * grant or denial is first logged as a BuzzEvents contact-permission event and then forwarded.
 */
package com.ss.android.buzz.contacts

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.ss.android.application.app.permission.AppPermissionUtils
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.params.EventParamHelper

fun Activity.requestContactPermission(eventParamHelper: EventParamHelper, callback: PermissionCallback?) {
  // The callback may be null. When nothing needs asking, onGranted runs before this returns and no
  // event is sent.
  if (AppPermissionUtils.hasPermissions(1)) {
    callback?.onGranted()
    return
  }
  AppPermissionUtils.requestPermissions(this, object : PermissionCallback {
    override fun onGranted() {
      BuzzEvents.ContactPermissionEvent.sendGranted(eventParamHelper, this@requestContactPermission)
      callback?.onGranted()
    }

    override fun onDenied(permissions: List<String>) {
      // No rationale to show means the user asked not to be asked again
      if (!ActivityCompat.shouldShowRequestPermissionRationale(
          this@requestContactPermission,
          "android.permission.READ_CONTACTS"
        )
      ) {
        BuzzEvents.ContactPermissionEvent.sendNeverAskAgain(eventParamHelper, this@requestContactPermission)
      } else {
        BuzzEvents.ContactPermissionEvent.sendDenied(eventParamHelper, this@requestContactPermission)
      }
      // The caller sees the denial only after the event is sent, with the list it was given.
      callback?.onDenied(permissions)
    }
  }, intArrayOf(1))
}
