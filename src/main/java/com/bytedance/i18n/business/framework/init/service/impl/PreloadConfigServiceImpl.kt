package com.bytedance.i18n.business.framework.init.service.impl

import com.bytedance.i18n.business.framework.init.service.AppSettingsService
import com.bytedance.i18n.business.framework.init.service.PreloadConfigService
import com.bytedance.i18n.locator.ServiceLocator

/** The preload type is the app settings' inflate mode, which the settings sync stores. */
class PreloadConfigServiceImpl : PreloadConfigService {
    override fun getPreloadType(): String =
        ServiceLocator.getServiceOrNull(AppSettingsService::class.java)?.getInflateMode()
            ?: AppSettingsServiceImpl.DEFAULT_INFLATE_MODE
}
