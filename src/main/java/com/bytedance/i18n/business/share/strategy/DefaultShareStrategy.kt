package com.bytedance.i18n.business.share.strategy

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.business.share.context.ShareStrategyProvider
import com.bytedance.i18n.business.share.event.ShareStrategyEvent
import com.bytedance.i18n.business.share.event.ShareTraceHelper
import com.bytedance.i18n.business.share.model.ShareContentPojo
import com.bytedance.i18n.business.share.request.LinkShareRequest
import com.bytedance.i18n.business.share.transformer.LinkLunaShareTransformer
import com.ss.android.buzz.ShareConfig
import com.ss.android.network.threadpool.ThreadPools
import com.ss.i18n.share.service.PollenSharePlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Shares [content] as a link: the link is shortened (LinkLunaShareTransformer), then the title and
 * link go to the [platform]'s app, or to the system's share sheet when the platform has no app of
 * its own or it is not installed. Each step is traced in [eventMap] and reported.
 */
class DefaultShareStrategy(
    private val content: ShareContentPojo,
    private val eventMap: MutableMap<String, Any>,
    private val provider: ShareStrategyProvider,
    private val context: Context,
    private val platform: PollenSharePlatform,
    private val shareConfig: ShareConfig? = null
) : ShareStrategy {

    override fun share() {
        ShareTraceHelper.reportEvent(ShareStrategyEvent(NAME, "default", eventMap))
        scope.launch {
            val link = LinkLunaShareTransformer(eventMap).transform(context, LinkShareRequest(content.title, content.raw_url))
            val text = listOfNotNull(link.model?.takeIf { it.isNotBlank() }, link.url?.takeIf { it.isNotBlank() }).joinToString(" ")
            send(text)
        }
    }

    private fun send(text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val target = packageOf(platform)?.let { Intent(intent).setPackage(it) }
        val flags = if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity((target ?: Intent.createChooser(intent, null)).addFlags(flags))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent.createChooser(intent, null).addFlags(flags))
        }
    }

    companion object {
        const val NAME = "default_share_strategy"
        private val scope = CoroutineScope(SupervisorJob() + ThreadPools.mainDispatcher)

        /** The app that a share to [platform] opens; null for the system's share sheet. */
        fun packageOf(platform: PollenSharePlatform): String? = when (platform) {
            PollenSharePlatform.WHATSAPP, PollenSharePlatform.WHATSAPP_CONTACT -> "com.whatsapp"
            PollenSharePlatform.FACEBOOK, PollenSharePlatform.FACEBOOK_STORY -> "com.facebook.katana"
            PollenSharePlatform.FB_MESSAGER -> "com.facebook.orca"
            PollenSharePlatform.TWITTER -> "com.twitter.android"
            PollenSharePlatform.LINE -> "jp.naver.line.android"
            PollenSharePlatform.KAKAO_TALK -> "com.kakao.talk"
            PollenSharePlatform.KAKAO_STORY -> "com.kakao.story"
            else -> null
        }
    }
}
