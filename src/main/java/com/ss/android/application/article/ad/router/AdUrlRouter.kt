package com.ss.android.application.article.ad.router

import android.app.Activity

/** Opens the links of an ad's landing page outside the browser; each returns whether it opened. */
interface AdUrlRouter {
    fun openPlayStore(activity: Activity?, url: String): Boolean

    fun openUrl(activity: Activity?, url: String): Boolean
}
