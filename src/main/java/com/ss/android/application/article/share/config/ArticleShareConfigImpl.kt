package com.ss.android.application.article.share.config

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.ss.android.application.article.share.WhatsAppShareHandler
import com.ss.android.framework.setting.SettingStore
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareException
import com.ss.android.share.ShareListener

/**
 * The registered ArticleShareConfig. The silent-share switches are kept in "article_share_config"
 * (off until the server turns them on). WhatsApp shares (channel 3) go through the WhatsApp
 * handler; the others open the system share sheet with the summary's title and link, and the
 * listener hears the start, the launch and its outcome.
 */
class ArticleShareConfigImpl : ArticleShareConfig {
    private object Store : SettingStore() {
        override fun getPrefName() = "article_share_config"
        val facebookSilent = BooleanPreference("facebook_silent_share", false)
        val twitterSilent = BooleanPreference("twitter_silent_share", false)
    }

    override fun isFacebookSilentShare(): Boolean = Store.facebookSilent.value

    override fun isTwitterSilentShare(): Boolean = Store.twitterSilent.value

    override fun share(activity: Activity, summary: IShareSummary, listener: ShareListener?, extra: Any?, silent: Boolean) {
        listener?.onPrepare(summary)
        listener?.onStart(summary)
        if (summary.channel == WHATSAPP) {
            WhatsAppShareHandler().share(activity, summary, listener)
            return
        }
        val text = listOfNotNull(summary.title?.takeIf { it.isNotBlank() }, summary.linkUrl?.takeIf { it.isNotBlank() })
            .joinToString(" ")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(Intent.createChooser(send, null))
            listener?.onShareClick(summary)
            listener?.onSuccess(summary)
        } catch (e: ActivityNotFoundException) {
            listener?.onFail(summary, ShareException(summary.channel, ShareException.APP_NOT_INSTALL, e.message))
        }
    }

    private companion object {
        const val WHATSAPP = 3
    }
}
