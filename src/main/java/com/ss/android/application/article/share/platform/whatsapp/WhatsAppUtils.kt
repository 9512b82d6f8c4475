package com.ss.android.application.article.share.platform.whatsapp

import android.content.Context
import com.ss.android.application.app.schema.util.AppInstallChecker

/** WhatsApp helpers of the share platforms. */
object WhatsAppUtils {
    /** Whether WhatsApp is installed (see [AppInstallChecker.isWhatsAppInstalled]). */
    @JvmStatic
    fun isInstalled(context: Context?): Boolean = AppInstallChecker.isWhatsAppInstalled(context)
}
