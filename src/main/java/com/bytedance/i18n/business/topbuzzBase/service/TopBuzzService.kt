package com.bytedance.i18n.business.topbuzzBase.service

import com.ss.android.application.article.ad.model.ad.AdBase

/** Reports what a directly sold ad's landing page does: its URL, redirects, loads and errors. */
interface TopBuzzService {
    fun handleDirectAd(ad: AdBase?, url: String?)

    fun reportRedirect(ad: AdBase?, success: Boolean)

    fun reportPageFinished(ad: AdBase?, url: String?)

    fun reportPageError(ad: AdBase?, url: String?)

    /** Each URL the page went through, with "finish", "fail" or "" (seen). */
    fun reportUrlStates(ad: AdBase?, states: Map<String, String>?)
}
