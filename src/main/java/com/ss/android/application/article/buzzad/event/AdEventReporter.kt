/*
 * Sends ad lifecycle callbacks down two channels. Event models built by the ad go to
 * DeviceIdService.sendAdEvent, with the service looked up through ServiceLocator on each call.
 * Typed StatEvents go to EventTracker. Every method that takes an ad model returns silently when
 * it is null. When buildEventModel returns null, nothing is sent on the device-id channel.
 */
package com.ss.android.application.article.buzzad.event

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.ss.android.application.article.ad.service.AdTrackerService
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.ad.model.ad.AdEventData
import com.ss.android.framework.statistic.event.EventTracker

class AdEventReporter: AdTrackerService {
    /**
     * A null map event is dropped; otherwise it is sent with the caller's context.
     */
    override fun sendMapEvent(context: Context, mapEvent: AdStatEvents.MapEvent?) {
        if (mapEvent != null) {
            EventTracker.sendEvent(context,mapEvent)
        }
    }

    /**
     * Sends only the device-id event; no StatEvent is built here.
     */
    override fun onLandingPageExit(adModel: AdBase?) {
        if (adModel == null){
            return
        }
        val eventModel = adModel.buildEventModel(AdEventData("exit", "landing_ad", "landing_page"))
        if (eventModel != null) {
            val deviceIdService = ServiceLocator.getService(DeviceIdService::class.java)
            deviceIdService.sendAdEvent(eventModel)

        }
    }

    override fun onDetailShowSuccess(adModel: AdBase?, success: Boolean, url: String?) {
        if (adModel == null){
            return
        }

        // Both sends sit inside the non-null check, so when buildEventModel returns null the
        // DetailShowSuccessEvent is not sent either.
        val eventModel = adModel.buildEventModel(AdEventData("detail_show_success", "landing_ad", "landing_page"))
        if (eventModel != null) {
            val deviceIdService = ServiceLocator.getService(DeviceIdService::class.java)
            deviceIdService.sendAdEvent(eventModel)
            val event = AdStatEvents.DetailShowSuccessEvent()
            // Both booleans become 1 or 0; for example, a DSP ad loaded with success=true gives
            // dsp=1 and new=1.
            event.dsp = if (adModel.isDsp()) 1 else 0
            event.id = adModel.adId()
            event.setNew(if (success) 1 else 0)
            event.setUrl(url)
            // Unlike sendMapEvent, this send passes no context.
            EventTracker.sendEvent(event)
        }
    }

    /**
     * This path does not depend on buildEventModel, so a failure event is sent for any non-null ad
     * model.
     */
    override fun onLandingPageFail(adModel: AdBase?, success: Boolean, url: String?, errorCode: Int, errorMsg: String?) {
        if (adModel == null){
            return
        }
        val event = AdStatEvents.LandingPageFailEvent()
        event.dsp = if (adModel.isDsp()) 1 else 0
        event.id = adModel.adId()
        event.setNew(if (success) 1 else 0)
        event.setUrl(url)
        event.errorCode = errorCode
        // errorCode is always set here, so LandingPageFailEvent's -1 default never reaches this
        // path.
        event.errorMsg = errorMsg
        EventTracker.sendEvent(event)
    }

    override fun onShare(adModel: AdBase?) {
        if (adModel == null){
            return
        }
        val eventModel = adModel.buildEventModel(AdEventData("share"))
        if (eventModel != null) {
            val deviceIdService = ServiceLocator.getService(DeviceIdService::class.java)
            deviceIdService.sendAdEvent(eventModel)

        }
    }

    /**
     * The caller's label is the only event data, which is the same path onShare takes with
     * "share".
     */
    override fun sendLabelEvent(adModel: AdBase?, label: String) {
        if (adModel == null){
            return
        }
        val eventModel = adModel.buildEventModel(AdEventData(label))
        if (eventModel != null) {
            val deviceIdService = ServiceLocator.getService(DeviceIdService::class.java)
            deviceIdService.sendAdEvent(eventModel)

        }
    }
    override fun onShowFail(adModel: AdBase?, errorMsg: String, url: String?) {
        if (adModel == null) {
            return
        }
        val eventData = AdEventData("show_fail", "feed_ad")
        eventData.putParam("error_message", errorMsg)
        // TextUtils.isEmpty is true for both null and "", so url!! runs only on a non-empty value
        // and error_detail is left out otherwise.
        if (!TextUtils.isEmpty(url)) {
            eventData.putParam("error_detail", url!!)
        }
        val eventModel = adModel.buildEventModel(eventData)
        if (eventModel != null) {
            val deviceIdService = ServiceLocator.getService(DeviceIdService::class.java)
            deviceIdService.sendAdEvent(eventModel)
        }
    }

    /**
     * No ad model is involved; the three values go into the event as given.
     */
    override fun onVideoUrlTime(videoId: String?, cost: Long, state: String) {
        EventTracker.sendEvent(VideoEvents.VideoUrlTimeEvent(videoId, cost, state))
    }
}
