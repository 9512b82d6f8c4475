package com.ss.android.application.article.ad.provider

import android.content.Context
import com.ss.android.framework.hybird.HybridAdManager

/** Gives the manager of the ads that hybrid (web) pages show. */
interface BuzzAdHybridProvider {
    fun getHybridAdManager(context: Context?): HybridAdManager
}
