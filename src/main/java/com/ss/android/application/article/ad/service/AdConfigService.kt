package com.ss.android.application.article.ad.service

/** The ads' configuration (the ads that the server configured for the app). */
interface AdConfigService {
    /** The ad of [adId], or null when none is known. */
    fun getAd(adId: Long): com.ss.android.application.article.ad.model.ad.AdBase?
}
