package com.ss.android.application.article.ad.service

import android.app.Activity
import android.content.Intent
import com.ss.android.application.article.ad.model.ad.AdModel

/**
 * The registered AdService. The ad SDK is not in the build, so no page holds an ad object: the
 * model carries the page's ad key ("extra_ad_key") alone, and releasing it drops the key.
 */
class AdServiceImpl : AdService {
    override fun loadAdModel(activity: Activity, intent: Intent?): AdModel {
        val model = AdModel()
        model.adKey = intent?.getStringExtra("extra_ad_key") ?: ""
        return model
    }

    override fun release(activity: Activity, adModel: AdModel?) {
        adModel?.adKey = ""
        adModel?.ad = null
    }
}
