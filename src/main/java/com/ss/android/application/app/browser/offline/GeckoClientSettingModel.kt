package com.ss.android.application.app.browser.offline

import com.ss.android.framework.setting.SettingStore

/**
 * The offline-package (Gecko) settings that the server sends: [mEnable] switches serving web
 * pages from downloaded packages on. Off until the server turns it on.
 */
class GeckoClientSettingModel private constructor() : SettingStore() {
    @JvmField
    val mEnable: FlagModel = FlagModel("gecko_enable", false)

    companion object {
        private val model by lazy { GeckoClientSettingModel() }

        @JvmStatic
        fun getInstance(): GeckoClientSettingModel = model
    }
}
