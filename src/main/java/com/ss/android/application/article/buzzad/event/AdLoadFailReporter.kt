/*
 * Reports ad load failures for the settings service. Each failure becomes a "load_failed" feed_ad
 * event carrying the error message, built from the ad model and sent through DeviceIdService. A
 * null ad model is ignored.
 */
package com.ss.android.application.article.buzzad.event

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.ss.android.application.article.ad.service.AdSettingsService
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.ad.model.ad.AdEventData

class AdLoadFailReporter : AdSettingsService {

    override fun onLoadFailed(adModel: AdBase?, errorMessage: String) {
        if (adModel != null) {
            // The event name is a parameter of reportError, but this is the only call and it
            // always passes "load_failed".
            reportError(adModel, errorMessage, "load_failed")
        }
    }

    private fun reportError(adModel: AdBase, errorMessage: String, eventName: String) {
        val eventData = AdEventData(eventName, "feed_ad")
        eventData.putParam("error_message", errorMessage)
        val model = adModel.buildEventModel(eventData)
        // The service is looked up anew on each report rather than kept in a field.
        val deviceIdService = ServiceLocator.getService(DeviceIdService::class.java)
        deviceIdService.sendAdEvent(model)
    }
}
