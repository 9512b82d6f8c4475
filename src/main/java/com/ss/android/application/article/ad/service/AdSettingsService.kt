package com.ss.android.application.article.ad.service

import com.ss.android.application.article.ad.model.ad.AdBase

/**
 * Told when an ad could not be loaded, so that the failure is reported.
 */
interface AdSettingsService {
    fun onLoadFailed(adModel: AdBase?, errorMessage: String)
}
