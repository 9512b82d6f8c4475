/*
 * Returns the ad extras as JSON text: personalized_ads is 1 only when the repository's value is
 * true (a null value counts as 0), followed by the caller's extras.
 */
package com.ss.android.application.article.ad

import android.content.Context
import com.bytedance.i18n.business.topbuzzBase.service.AdExtraProvider
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider
import org.json.JSONObject

/**
 * The registered AdExtraProvider: whether the user allows personalized ads, and the caller's
 * extras.
 */
object AdExtraProviderImpl : AdExtraProvider {
    override fun getAdExtra(context: Context?, extras: Map<String, Any?>?): String? {
        val json = JSONObject()
        val personalized = BuzzAdServiceProvider.getAdRepository().getUsePersonalizedAds().value
        json.put("personalized_ads", if (personalized == true) 1 else 0)
        // putOpt skips null values, and an extra named personalized_ads overwrites the computed
        // flag.
        extras?.forEach { (key, value) -> json.putOpt(key, value) }
        return json.toString()
    }
}
