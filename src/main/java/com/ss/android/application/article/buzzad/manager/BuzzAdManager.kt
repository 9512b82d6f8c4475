/*
 * Sets up and starts the AdSymphony ad SDK. initialize builds options that plug in four pieces: a
 * settings fetcher over the app's HTTP client, a listener that forwards SDK ad events to
 * DeviceIdService, a sender that routes named events to the ad tracker, and native ad options from
 * BuzzNativeAdManager. After init it applies the stored personalized-ads preference. onFeedShow
 * may trigger the cold start event. That event is shared with the SDK init-success path, so
 * BuzzNativeAdManager's once-only guard covers both.
 */
package com.ss.android.application.article.buzzad.manager

import android.content.Context
import com.bytedance.ad.symphony.AdSymphony
import com.bytedance.ad.symphony.AdSymphonyOptions
import com.bytedance.ad.symphony.admanager.impl.NativeAdManagerOptions
import com.bytedance.ad.symphony.listener.AdEventListener
import com.bytedance.ad.symphony.listener.AdEventSender
import com.bytedance.ad.symphony.network.SettingsFetcher
import com.ss.android.utils.kit.Logger
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.business.framework.legacy.service.constants.CommonConstants
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.HttpRequestClient
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment
import com.google.gson.JsonParser
import com.ss.android.application.article.ad.service.IBuzzAdManager
import com.ss.android.application.article.ad.model.ad.AdEventModel
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider
import com.ss.android.application.article.buzzad.event.AdStatEvents
import com.ss.android.application.article.buzzad.getAdTrackerService
import com.ss.android.common.util.AppConfigUtils
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.threadpool.ThreadPoolExecutors
import org.json.JSONObject

class BuzzAdManager(val mContext: Context) : IBuzzAdManager {

    private val tag = "BuzzAdManager"

    /**
     * This single instance both supplies the SDK's native options and handles onFeedShow, so one
     * guard on the cold start event covers both callers.
     */
    private val nativeAdManager = BuzzNativeAdManager(mContext)

    private val jsonParser = JsonParser()

    /**
     * Builds the full URL through NetworkEnvironment, performs a GET and parses the body as JSON.
     * A network error or unparsable body is logged and yields null.
     */
    private val settingsClient = object : SettingsFetcher {
        override fun fetchSettings(url: String): JSONObject? {
            Logger.d(tag, "request get ad setting,url:$url")
            val request =
                ServiceLocator.getService(NetworkEnvironment::class.java).buildUrl(url)
            return try {
                val response =
                    ServiceLocator.getService(HttpRequestClient::class.java).executeGet(request)
                JSONObject(response)
            } catch (exception: Exception) {
                Logger.d(tag, "network error")
                exception.printStackTrace()
                null
            }
        }

        override fun getApiHost(): String {
            return CommonConstants.API_HOST_I
        }
    }

    /**
     * Packs the SDK's category, label, ids and extra JSON into an AdEventModel and passes it to
     * DeviceIdService.onAdEvent. Exceptions are reported rather than thrown back into the SDK
     * callback.
     */
    private object AdEventReporter : AdEventListener {
        override fun onEvent(
            category: String?,
            label: String?,
            refId: Long,
            extValue: Long,
            extra: JSONObject?
        ) {
            try {
                val model = AdEventModel.Builder()
                    .setCategory(category)
                    .setLabel(label)
                    .setRefId(refId)
                    .setExtValue(extValue)
                    .setExtra(extra)
                    .build()
                val adEventManager =
                    ServiceLocator.getService(DeviceIdService::class.java)
                adEventManager.onAdEvent(model)
            } catch (s: Exception) {
                StatisticReporter.reportException(s)
            }
        }
    }

    private val eventListener: AdEventListener = AdEventReporter

    /**
     * Wraps each SDK event name and its data map in a MapEvent and tracks it with this manager's
     * context. Exceptions are reported instead of propagating.
     */
    private val eventSender = object : AdEventSender {
        override fun sendEvent(eventName: String, eventData: Map<String, Any>) {
            try {
                val statsService = getAdTrackerService()
                statsService.trackEvent(
                    mContext,
                    AdStatEvents.MapEvent(
                        eventName,
                        eventData
                    )
                )
            } catch (s: Exception) {
                StatisticReporter.reportException(s)
            }
        }
    }

    private fun getNativeAdManagerOptions(): NativeAdManagerOptions {
        return nativeAdManager.buildNativeOptions()
    }

    /**
     * Builds the options for a single init call. The native options come from nativeAdManager,
     * which registers the init listener.
     */
    private fun createSymphonyOptions(): AdSymphonyOptions = AdSymphonyOptions(mContext, settingsClient)
        .setExecutor(ThreadPoolExecutors.DEFAULT_EXECUTOR)
        .setEventSender(eventSender)
        .setNativeAdManagerOptions(getNativeAdManagerOptions())
        .setAppConfig(AppConfigUtils.getAppConfig())
        .setAdEventListener(eventListener)

    override fun initialize() {
        AdSymphony.init(createSymphonyOptions())
        // The personalized-ads preference is read once here after init. A later change to the
        // stored value is not applied by this class.
        AdSymphony.setUsePersonalizedAds(BuzzAdServiceProvider.getAdRepository().getUsePersonalizedAds().value)
    }

    override fun onFeedShow() {
        // The cold start event fires on feed show only when this flag is set; the other route is
        // the SDK init-success callback.
        if (BuzzAdServiceProvider.getAdRepository().getLoadBuzzAdOnFeedShow().value) {
            nativeAdManager.sendColdStartEvent()
        }
    }
}
