package com.ss.android.application.app.notify.log

import android.net.Uri

/** Log helpers of the notifications that open a link. */
object NotifyLogUtils {
    /** The "log_extra" that a notification link carries, or null. */
    @JvmStatic
    fun getLogExtra(uri: Uri?): String? =
        if (uri == null || !uri.isHierarchical) null else uri.getQueryParameter("log_extra")
}
