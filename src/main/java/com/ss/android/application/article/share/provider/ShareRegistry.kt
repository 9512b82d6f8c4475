package com.ss.android.application.article.share.provider

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.share.base.ShareConfigHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The share module's providers (text source, settings, actions, channel handlers). The share
 * initializer registers them; a kind that none was registered for is looked up with ServiceLocator.
 */
class ShareRegistry private constructor() {
    private val providers = CopyOnWriteArrayList<Any>()

    fun register(provider: Any) {
        providers.add(provider)
    }

    private fun textSource(): ShareTextSource? =
        providers.filterIsInstance<ShareTextSource>().firstOrNull()
            ?: ServiceLocator.getServiceOrNull(ShareTextSource::class.java)

    /**
     * The share text of [channel] ("facebook", "twitter" or "system"): the channel's template from
     * the share templates, filled with [values] by the text source; null when the channel has no
     * template or no text source is there.
     */
    fun formatText(channel: String, values: Map<String, String>): String? {
        val templates = ShareConfigHolder.getInstance().templateConfig.get() ?: return null
        val template = when (channel) {
            "facebook" -> templates.facebook
            "twitter" -> templates.twitter
            "system" -> templates.system
            else -> null
        }
        if (template.isNullOrEmpty()) {
            return null
        }
        return textSource()?.formatShareText(template, values)
    }

    companion object {
        private val shared by lazy { ShareRegistry() }

        @JvmStatic
        fun getInstance(): ShareRegistry = shared
    }
}
