/*
 * Runs startup work that links modules together: initialize starts every ServiceStartable that
 * ServiceLocator returns, then passes UrlGlobals.URL_CONFIG to the UrlConfigService.
 */
package com.ss.android.buzz.init.modules

import com.bytedance.i18n.business.framework.init.service.InitService
import com.bytedance.i18n.business.framework.init.service.ServiceStartable
import com.bytedance.i18n.business.framework.init.service.UrlConfigService
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator

/**
 * 放置模块间依赖初始化代码的地方
 */
class ModuleDependenciesInitializer : InitService {
    private val moduleName: String = "ModuleDependenciesInit"

    override fun initialize() {
        // 启动依赖服务
        ServiceLocator.getServices(ServiceStartable::class.java).forEach {
            // The services start in the order getServices returns them, and all of them start
            // before the URL config is set.
            it.start()
        }

        ServiceLocator.getService(UrlConfigService::class.java).setUrlConfig(UrlGlobals.URL_CONFIG)
    }
}
