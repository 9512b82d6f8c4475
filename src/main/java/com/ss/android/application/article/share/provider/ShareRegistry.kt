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

    /** The registered providers of [type], in the order they came. */
    fun <T> getProviders(type: Class<T>): List<T> = providers.filterIsInstance(type)

    private fun textSource(): ShareTextSource? =
        getProviders(ShareTextSource::class.java).firstOrNull()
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
        private var registered: ShareRegistrar? = null

        /** The application's context, set by the share module. */
        @JvmField
        var context: android.content.Context? = null

        /** Registers the providers when the registry is first asked for after it is set. */
        @JvmField
        var registrar: ShareRegistrar? = null

        @JvmStatic
        fun getInstance(): ShareRegistry {
            synchronized(this) {
                val pending = registrar
                if (pending != null && pending !== registered) {
                    registered = pending
                    pending.register(shared)
                }
            }
            return shared
        }
    }
}
