/*
 * A singleton task that asks the view preload service to inflate three layouts ahead of time: the
 * follow feed layout and two layouts looked up by view type. The gif layout is preloaded before
 * the video layout, even though the video id is looked up first.
 */
package com.ss.android.buzz.init

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.init.service.ViewPreloadService
import com.bytedance.i18n.business.service.resource.ResourceIdService
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.type.FeedTypeService

object PreloadFeedTask : Runnable {
  override fun run() {
    val feedType: Int = ServiceLocator.getService(FeedTypeService::class.java)
      .getLayoutId(FeedType.FOLLOW_FEED)
    ServiceLocator.getService(ViewPreloadService::class.java).preload(feedType)
    val resService: ResourceIdService = ServiceLocator.getService(
      ResourceIdService::class.java
    )
    val videoId: Int = resService.getViewTypeLayout(34)
    val gifId: Int = resService.getViewTypeLayout(40)
    ServiceLocator.getService(ViewPreloadService::class.java).preload(gifId)
    ServiceLocator.getService(ViewPreloadService::class.java).preload(videoId)
  }
}
