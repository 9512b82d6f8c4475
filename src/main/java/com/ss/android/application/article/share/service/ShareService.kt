package com.ss.android.application.article.share.service

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.ss.android.application.article.share.ShareChannelNames
import com.ss.android.application.article.share.WhatsAppShareHandler
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareException
import com.ss.android.share.ShareExceptionType
import com.ss.android.share.ShareListener

/** Shares a ready summary to its channel from an activity; the listener hears start and result. */
interface ShareService {
    fun share(activity: Activity, summary: IShareSummary, listener: ShareListener?, eventParamHelper: EventParamHelper, isAd: Boolean)
}

/**
 * The registered [ShareService]: WhatsApp (channel 3) through WhatsAppShareHandler, every other
 * channel through the system's share sheet with the summary's title and link. The sheet gives no
 * result, so a share whose sheet opened counts as sent; one that no app takes fails.
 */
class DefaultShareService : ShareService {

    override fun share(activity: Activity, summary: IShareSummary, listener: ShareListener?, eventParamHelper: EventParamHelper, isAd: Boolean) {
        eventParamHelper.put("share_platform", ShareChannelNames.getChannelName(summary.getChannel()))
        if (summary.getChannel() == WHATSAPP) {
            WhatsAppShareHandler().share(activity, summary, listener)
            return
        }
        listener?.onShareStart(summary)
        val text = listOfNotNull(summary.getTitle()?.takeIf { it.isNotBlank() }, summary.getShareUrl()?.takeIf { it.isNotBlank() })
            .joinToString(" ")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(Intent.createChooser(send, null))
            listener?.onShareSuccess(summary)
        } catch (e: ActivityNotFoundException) {
            listener?.onShareFail(summary, ShareException(summary.getChannel(), ShareExceptionType.APP_NOT_INSTALL))
        }
    }

    private companion object {
        const val WHATSAPP = 3
    }
}
