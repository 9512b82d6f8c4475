package com.bytedance.i18n.business.topbuzzBase.service

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.ad.service.AdTrackerService
import org.json.JSONObject

/** The registered TopBuzzService: each report goes to the ad tracker as a labelled event of the ad. */
class TopBuzzServiceImpl : TopBuzzService {
    private fun label(ad: AdBase?, label: String) {
        ad ?: return
        ServiceLocator.getServiceOrNull(AdTrackerService::class.java)?.sendLabelEvent(ad, label)
    }

    override fun handleDirectAd(ad: AdBase?, url: String?) = label(ad, "landing_open")

    override fun reportRedirect(ad: AdBase?, success: Boolean) = label(ad, if (success) "redirect_success" else "redirect_fail")

    override fun reportPageFinished(ad: AdBase?, url: String?) = label(ad, "landing_finish")

    override fun reportPageError(ad: AdBase?, url: String?) = label(ad, "landing_error")

    override fun reportUrlStates(ad: AdBase?, states: Map<String, String>?) {
        if (states.isNullOrEmpty()) {
            return
        }
        label(ad, "landing_urls:" + JSONObject(states as Map<*, *>).toString())
    }
}
