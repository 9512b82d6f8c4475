package com.ss.android.application.app.browser.offline

import com.google.gson.reflect.TypeToken
import com.ss.android.application.WebSiteConfig
import com.ss.android.framework.setting.SettingStore

/**
 * The offline-package (Gecko) settings that the server sends: [mEnable] switches serving web
 * pages from downloaded packages on. Off until the server turns it on.
 */
class GeckoClientSettingModel private constructor() : SettingStore() {
    @JvmField
    val mEnable: FlagModel = FlagModel("gecko_enable", false)

    /** The channels (offline packages) the server names for this app. */
    @JvmField
    val mChannels: SettingHolder<Set<String>> = SettingHolder("gecko_channels", emptySet(), SiteSetType)

    /** The web sites whose pages may be answered from the base_website package. */
    @JvmField
    val baseGeckoWebSite: SettingHolder<Set<String>> = SettingHolder("gecko_base_website", emptySet(), SiteSetType)

    /** Stores the server's web site config; a field it leaves out keeps its stored value. */
    fun update(config: WebSiteConfig?) {
        config ?: return
        bulk(BulkAction { editor ->
            config.enable?.let { mEnable.update(it, editor) }
            config.channels?.let { mChannels.update(it, editor) }
            config.baseWebSite?.release?.let { baseGeckoWebSite.update(it, editor) }
        })
    }

    private object SiteSetType : SettingProvider<Set<String>> {
        override fun getTypeToken(): TypeToken<*> = object : TypeToken<Set<String>>() {}
    }

    companion object {
        private val model by lazy { GeckoClientSettingModel() }

        @JvmStatic
        fun getInstance(): GeckoClientSettingModel = model
    }
}
