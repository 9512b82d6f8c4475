/*
 * Init task for routing. It configures AppBrandService with false when one is found, initialises
 * StartupInitService with the app, then makes the two i.a calls, the second with a string built
 * from UrlGlobals.regionId.
 */
package com.ss.android.article.pagenewark.boot.router

import android.app.Application
import com.bytedance.i18n.appbrand_service.AppBrandService
import com.bytedance.i18n.business.framework.init.service.InitTask
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.business.framework.legacy.service.startup.StartupInitService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.i

class RouterInitializer : InitTask {

    override fun onScene(scene: String?) {

    }

    /**
     * Unlike the other init tasks shown, execute here takes a non-null Application.
     */
    override fun execute(app: Application) {
        ServiceLocator.loadFirstOrNull(AppBrandService::class.java)?.configure(false)
        ServiceLocator.loadFirst(StartupInitService::class.java).init(app)
        i.a(app)
        i.a("snssdk${UrlGlobals.regionId}").a("sslocal", "snssdk")
    }
}
