package com.ss.android.uilib.base.page.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system settings page of this app, where its permissions are turned on. */
internal object PermissionSettingsIntent {
    fun createIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}
