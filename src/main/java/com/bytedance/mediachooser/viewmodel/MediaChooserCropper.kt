package com.bytedance.mediachooser.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ss.android.framework.statistic.StatisticReporter

/**
 * Opens a chosen picture for cropping in the device's crop page, or only to look at it in [startCrop]'s
 * preview mode.
 */
object MediaChooserCropper {
    const val REQUEST_CODE_CROP = 0x6c01
    private const val ACTION_CROP = "com.android.camera.action.CROP"

    fun startCrop(activity: Activity, uri: Uri, previewMode: Boolean) {
        val intent = if (previewMode) {
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
        } else {
            Intent(ACTION_CROP).setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .putExtra("return-data", false)
        }.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            if (previewMode) activity.startActivity(intent)
            else activity.startActivityForResult(intent, REQUEST_CODE_CROP)
        } catch (e: Exception) {
            // No page on the device can crop or show pictures.
            StatisticReporter.reportError(e)
        }
    }
}
