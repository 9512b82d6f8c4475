/*
 * Lazily creates one BuzzAdManager on the first request and returns that same instance afterwards,
 * so only the first caller's context is kept.
 */
package com.ss.android.application.article.buzzad.manager

import android.content.Context
import com.ss.android.application.article.ad.service.IBuzzAdManager
import com.ss.android.application.article.ad.service.IBuzzAdManagerProvider

class BuzzAdManagerProvider : IBuzzAdManagerProvider {

    private var buzzAdManager: IBuzzAdManager? = null

    override fun getBuzzAdManager(context: Context): IBuzzAdManager {

        if (this.buzzAdManager == null) {
            this.buzzAdManager = BuzzAdManager(context)
        }

        return buzzAdManager!!

    }
}
