package com.ss.android.application.article.ad.service

import android.app.Activity
import android.content.Intent
import com.ss.android.application.article.ad.model.ad.AdModel

/** The ad of a landing page: loaded from the page's intent, released with the page. */
interface AdService {
    fun loadAdModel(activity: Activity, intent: Intent?): AdModel

    fun release(activity: Activity, adModel: AdModel?)
}
