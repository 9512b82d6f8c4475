/*
 * Builds the two location prompts for one activity as AlertDialogs. Both share a single builder
 * that differs only in the message and in the settings page opened on confirm. The listener hears
 * the show, the confirm, the cancel and the dismissal. Confirm opens settings for a result, so the
 * activity's onActivityResult can tell the return by its request code.
 */
package com.bytedance.i18n.business.mainpage.service

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ss.android.article.master.id.R
import com.ss.android.framework.location.LocationClient
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.dialog.DialogListener

/** Hands pages the main page's location prompts. */
object MainPageBridge {

    /**
     * Prompts shown over [activity]: confirming opens the settings page for a result
     * ([LocationClient.SETTINGS_REQUEST_CODE]); every button and the dismissal reach the listener.
     */
    @JvmStatic
    fun getProvider(activity: Activity, eventParamHelper: EventParamHelper): MainPageProvider = object : MainPageProvider {
        // The package URI, built from the activity's own package name, points the details page at
        // this app.
        override fun showPermissionDialog(listener: DialogListener) =
            show(listener, R.string.location_permission_message,
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))

        override fun showSettingsDialog(listener: DialogListener) =
            show(listener, R.string.location_settings_message, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))

        private fun show(listener: DialogListener, message: Int, settings: Intent) {
            // Showing a window over a finishing activity can fail, so nothing is shown and the
            // listener hears nothing.
            if (activity.isFinishing) return
            val dialog = AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.location_open_settings) { di, _ ->
                    listener.onConfirm(di)
                    // The listener is told before settings start; the return arrives with
                    // SETTINGS_REQUEST_CODE.
                    activity.startActivityForResult(settings, LocationClient.SETTINGS_REQUEST_CODE)
                }
                .setNegativeButton(android.R.string.cancel) { di, _ -> listener.onCancel(di) }
                .setOnDismissListener { di -> listener.onDismiss(di) }
                .create()
            // This builder takes no show listener, so it is set on the built dialog, before
            // show(), or the first onShow would be missed.
            dialog.setOnShowListener { di: DialogInterface -> listener.onShow(di) }
            dialog.show()
        }
    }
}
