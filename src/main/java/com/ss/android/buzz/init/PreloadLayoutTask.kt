/*
 * A singleton task that preloads the list footer layout and a layout mapped from a fixed type by
 * the resource id service. It may also preload one more layout id, described at the priority
 * check.
 */
package com.ss.android.buzz.init

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ViewPreloadService
import com.bytedance.i18n.business.helo.entrance.service.EntranceService
import com.bytedance.i18n.business.service.resource.ResourceIdService
import com.ss.android.article.master.id.R

object PreloadLayoutTask : Runnable {
  override fun run() {
    val priority =
      ServiceLocator.getService(EntranceService::class.java).getPriority()
    // The entrance priority value itself is passed as a layout id; zero or negative values are
    // skipped.
    if (priority > 0) ServiceLocator.getService(ViewPreloadService::class.java).preload(priority)
    ServiceLocator.getService(ViewPreloadService::class.java)
      .preload(R.layout.list_footer)
    val id = ServiceLocator.getService(ResourceIdService::class.java)
      .getLayoutByType(408)
    ServiceLocator.getService(ViewPreloadService::class.java)
      .preload(id)
  }
}
