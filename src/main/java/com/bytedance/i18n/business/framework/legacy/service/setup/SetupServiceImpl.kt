package com.bytedance.i18n.business.framework.legacy.service.setup

import com.ss.android.utils.app.LocaleManager
import java.util.Locale

/** Makes the app's chosen locale the process default, so formatting follows it from the start. */
class SetupServiceImpl : SetupService {
    override fun init() {
        val locale = LocaleManager.getInstance().currentLocale ?: return
        if (Locale.getDefault() != locale) {
            Locale.setDefault(locale)
        }
    }
}
