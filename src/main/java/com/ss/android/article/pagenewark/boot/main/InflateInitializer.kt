/*
 * Init task that prepares BuzzManager view inflation. It initialises the manager, wires the
 * inflate provider and the mode config, registers every ViewFactory found, then starts app
 * services if that service exists. A null app skips all of it.
 */
package com.ss.android.article.pagenewark.boot.main

import android.app.Application
import com.bytedance.i18n.business.framework.init.service.AppServicesInitService
import com.bytedance.i18n.business.framework.init.service.AppSettingsService
import com.bytedance.i18n.business.framework.init.service.InitTask
import com.bytedance.i18n.business.inflate.service.InflateService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.core.BuzzConfig
import com.ss.android.buzz.core.BuzzManager
import com.ss.android.buzz.core.ViewFactory

class InflateInitializer : InitTask {

  override fun onScene(scene: String) {

  }

  override fun execute(app: Application?) {
    if (app != null) {
      BuzzManager.init(app)
      BuzzManager.setDependency(ServiceLocator.loadFirst(InflateService::class.java).getProvider())
      // The !! throws NullPointerException when no AppSettingsService is located.
      val config = ServiceLocator.loadFirst(AppSettingsService::class.java)!!.getInflateMode()
      // Mode mapping: x2c_inflate gives (true, true), default_inflate gives (false, false), and
      // any other value gives (false, true).
      BuzzManager.setConfig(BuzzConfig(config == "x2c_inflate",
          config != "default_inflate"))
      val factories = ServiceLocator.loadAll(ViewFactory::class.java).iterator()
      while (factories.hasNext()) {
        val viewFactory = factories.next() as ViewFactory
        BuzzManager.registerInflater(viewFactory.getViewClass(), viewFactory)
      }
      initAppServices()
    }
  }

  private fun initAppServices() {
    ServiceLocator.loadFirstOrNull(AppServicesInitService::class.java)?.initServices()
  }
}
