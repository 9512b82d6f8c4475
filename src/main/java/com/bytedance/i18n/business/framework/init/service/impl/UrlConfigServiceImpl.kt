/*
 * Holds a runtime URL config and uses BaseUrls' config whenever none was set or null was passed.
 */
package com.bytedance.i18n.business.framework.init.service.impl

import com.bytedance.i18n.business.framework.init.service.UrlConfigService
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import com.ss.android.common.applog.UrlConfig

class UrlConfigServiceImpl : UrlConfigService {

    @Volatile
    private var config: UrlConfig? = null

    override fun setUrlConfig(config: UrlConfig?) {
        this.config = config ?: BaseUrls.urlConfig
    }

    override fun getUrlConfig(): UrlConfig = config ?: BaseUrls.urlConfig
}
