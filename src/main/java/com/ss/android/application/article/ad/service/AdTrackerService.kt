package com.ss.android.application.article.ad.service

import android.content.Context
import com.ss.android.application.article.ad.model.ad.AdBase
import com.ss.android.application.article.buzzad.event.AdStatEvents

/**
 * Reports what happens to an ad: its landing page, shares, failures and labelled events. Callers
 * send a map event as sendMapEvent or trackEvent (one thing).
 */
interface AdTrackerService {
    fun sendMapEvent(context: Context, mapEvent: AdStatEvents.MapEvent?)

    fun trackEvent(context: Context, mapEvent: AdStatEvents.MapEvent?) = sendMapEvent(context, mapEvent)

    fun onLandingPageExit(adModel: AdBase?)

    fun onDetailShowSuccess(adModel: AdBase?, success: Boolean, url: String?)

    fun onLandingPageFail(adModel: AdBase?, success: Boolean, url: String?, errorCode: Int, errorMsg: String?)

    fun onShare(adModel: AdBase?)

    fun sendLabelEvent(adModel: AdBase?, label: String)

    fun onShowFail(adModel: AdBase?, errorMsg: String, url: String?)

    fun onVideoUrlTime(videoId: String?, cost: Long, state: String)
}
