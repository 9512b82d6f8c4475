package com.ss.android.application.social

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

/** Shares a text with the system's share sheet. */
object ShareLauncher {
    /** False when no app takes the text; [sourcePosition] is where the share started (logged). */
    @JvmStatic
    fun launch(context: Context, shareText: String?, sourcePosition: String?): Boolean {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText)
        val chooser = Intent.createChooser(send, null)
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(chooser)
            true
        } catch (e: ActivityNotFoundException) {
            Log.w("ShareLauncher", "no app takes the share from $sourcePosition", e)
            false
        }
    }
}
