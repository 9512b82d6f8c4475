package com.ss.android.i18n.apkinjector.impl.v2

import android.content.Context

/**
 * The info a distributor injected into the installed APK (a JSON text, see ApkChannelReader), or
 * null when there is none.
 */
object ApkInjectInfoReader {
    fun read(context: Context?): String? {
        context ?: return null
        return ApkChannelReader().readChannel(context.packageCodePath)
    }
}
