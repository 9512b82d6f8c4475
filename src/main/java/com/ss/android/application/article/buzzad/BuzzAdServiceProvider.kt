/*
 * Gathers the ad module's entry points in one object. Each getter resolves an interface through
 * ServiceLocator. It either returns that service directly or calls it to build a manager, a hybrid
 * manager or a video progress controller. The repository getter supplies the stored flags that
 * BuzzAdBusinessHelper, BuzzAdManager and BuzzNativeAdManager read.
 */
package com.ss.android.application.article.buzzad

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.ad.repository.AdRepository
import com.ss.android.application.article.ad.provider.AdModelStore
import com.ss.android.application.article.ad.provider.BuzzAdHybridProvider
import com.ss.android.application.article.ad.service.AdConfigService
import com.ss.android.application.article.ad.service.AdService
import com.ss.android.application.article.ad.service.IBuzzAdManager
import com.ss.android.application.article.ad.service.IBuzzAdManagerProvider
import com.ss.android.application.article.ad.model.VideoProgressInfo
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.video.VideoProgressController
import com.ss.android.application.article.video.VideoProgressControllerFactory
import com.ss.android.framework.hybird.HybridAdManager

object BuzzAdServiceProvider {
    /** This object, as Java callers reach it. */
    @JvmField
    val instance: BuzzAdServiceProvider = this

    /**
     * If the registered provider is BuzzAdManagerProvider, it keeps the first manager it builds,
     * so the context passed on later calls is not used.
     */
    fun getBuzzAdManager(context: Context): IBuzzAdManager {
        return ServiceLocator.getService(IBuzzAdManagerProvider::class.java).getBuzzAdManager(context)
    }

    /**
     * Returns a controller for an ad video and its progress info, built by the registered factory.
     */
    fun createVideoProgressController(videoProgressInfo: VideoProgressInfo, ad: AdBase):
        VideoProgressController {

        return ServiceLocator.getService(VideoProgressControllerFactory::class.java)
            .createVideoProgressController(videoProgressInfo, ad)
    }

    /**
     * Same inputs as createVideoProgressController, but calls the factory's feed-specific builder.
     */
    fun createFeedVideoProgressController(videoProgressInfo: VideoProgressInfo, ad: AdBase):
        VideoProgressController {

        return ServiceLocator.getService(VideoProgressControllerFactory::class.java)
            .createFeedVideoProgressController(videoProgressInfo, ad)
    }

    /**
     * The context may be null and is passed unchanged to the hybrid provider.
     */
    fun getNativeAdManager(context: Context?): HybridAdManager {
        return ServiceLocator.getService(BuzzAdHybridProvider::class.java).getHybridAdManager(context)
    }

    fun getAdModelStore(): AdModelStore {
        return ServiceLocator.getService(AdModelStore::class.java)
    }

    fun getAdConfigService(): AdConfigService {
        return ServiceLocator.getService(AdConfigService::class.java)
    }

    fun getAdService(): AdService {
        return ServiceLocator.getService(AdService::class.java)
    }

    /**
     * The repository's flag values are read as `.value`, and some are also written back, such as
     * the GAID switch flag.
     */
    fun getAdRepository(): AdRepository {
        return ServiceLocator.getService(AdRepository::class.java)
    }
}
