/*
 * Context extensions that check runtime permission grants and turn a permission or permission
 * group name into a label for display.
 */
package com.ss.android.uilib.base.page.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ss.android.article.master.id.R

fun Context.checkPermissionGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * The result lines up with the input, so index i tells whether permissions[i] is granted; an empty
 * input gives an empty array.
 */
internal fun Context.checkPermissionsGranted(permissions: Array<out String>) =
    permissions.map { checkPermissionGranted(it) }.toBooleanArray()

fun Context.getPermissionSimpleName(permission: String): String {
    // Known groups map to a localized string or a fixed English label; any other name comes back
    // unchanged, and the caller relies on that to detect a miss.
    fun mapGroupPermissionSimpleName(groupName: String) = when (groupName) {
        Manifest.permission_group.CALENDAR -> "Calendar"
        Manifest.permission_group.CALL_LOG -> "Call Log"
        Manifest.permission_group.CAMERA -> getString(R.string.REQUEST_PERMISSION_DESCRIPT_CAMERA)
        Manifest.permission_group.CONTACTS -> getString(R.string.REQUEST_PERMISSION_DESCRIPT_CONTACT)
        Manifest.permission_group.SENSORS -> "Sensors"
        Manifest.permission_group.LOCATION -> getString(R.string.REQUEST_PERMISSION_DESCRIPT_LOCATION)
        Manifest.permission_group.PHONE -> getString(R.string.REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE)
        Manifest.permission_group.MICROPHONE -> getString(R.string.REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO)
        Manifest.permission_group.SMS -> getString(R.string.REQUEST_PERMISSION_DESCRIPT_SMS)
        Manifest.permission_group.STORAGE -> getString(R.string.REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE)
        else -> groupName
    }
    // The argument is first tried as a group name, e.g. the camera permission group returns the
    // camera string at once; if it maps to itself, the permission's group from PackageManager is
    // mapped instead. An unmapped group comes back as the group name, and the raw permission
    // string is returned only when the permission is unknown or has no group.
    return mapGroupPermissionSimpleName(permission).takeIf { it != permission }
        ?: (try {
            packageManager.getPermissionInfo(permission, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown permission name ends the lookup chain here, so the raw permission string
            // is returned.
            null
        })?.group
            ?.let { mapGroupPermissionSimpleName(it) }
        ?: permission
}
