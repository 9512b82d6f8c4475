/*
 * Reports whether a package is present by asking PackageManager for activities in it that match a
 * text ACTION_SEND intent. A null context, a query error or an empty match list all give false.
 */
package com.ss.android.application.app.schema.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * 应用安装检查器
 */
object AppInstallChecker {

    /**
     * 看是否安装了whatsApp
     */
    @JvmStatic
    fun isWhatsAppInstalled(context: Context?): Boolean {
        return isPackageInstalled(context, "com.whatsapp")
    }

    /**
     * 检查packageName是否已经安装
     */
    private fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        if (context == null) {
            return false
        }


        try {
            val intent = Intent(Intent.ACTION_SEND)
            // Pinning the package limits the query to that app's share targets.
            intent.setPackage(packageName)
            intent.putExtra(Intent.EXTRA_TEXT, "test")
            intent.type = "text/*"
            val pm = context.packageManager

            // MATCH_DEFAULT_ONLY keeps only activities accepting the default category. An
            // installed app with no such share activity still counts as absent.
            return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty().not()
        } catch (e: Exception) {
            return false
        }
    }
}
