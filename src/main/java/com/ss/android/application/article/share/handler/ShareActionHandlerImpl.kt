package com.ss.android.application.article.share.handler

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.ss.android.application.article.share.WhatsAppShareHandler
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareArticle
import com.ss.android.utils.kit.Logger

/**
 * The registered ShareActionHandler: WhatsApp (channel 3) goes through WhatsAppShareHandler from an
 * activity; every other channel, or a context that is no activity, gets the system's share sheet
 * with the summary's title and link (the article's URL when the summary has no link).
 */
class ShareActionHandlerImpl : ShareActionHandler {

    override fun share(channel: Int, context: Context, article: ShareArticle, summary: IShareSummary) {
        if (channel == WHATSAPP && context is Activity) {
            WhatsAppShareHandler().share(context, summary, null)
            return
        }
        val link = summary.linkUrl?.takeIf { it.isNotBlank() } ?: article.url
        val text = listOfNotNull(summary.title?.takeIf { it.isNotBlank() }, link).joinToString(" ")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, null)
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Logger.debug("ShareActionHandler", "no app takes the share: $e")
        }
    }

    private companion object {
        const val WHATSAPP = 3
    }
}
