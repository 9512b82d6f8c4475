package com.ss.android.application.article.share.channel

import android.content.Context
import com.ss.android.application.article.share.platform.whatsapp.WhatsAppUtils

/** Which share channels can be shared to without the panel. */
object ShareChannelHelper {
    /** Whether a share can go straight to WhatsApp: it is installed. */
    @JvmStatic
    fun canDirectShare(context: Context?): Boolean = WhatsAppUtils.isInstalled(context)
}
