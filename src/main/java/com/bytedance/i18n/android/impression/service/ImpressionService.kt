/*
 * Service contract that exposes the impression tracker, registry and callback, and creates an
 * impression adapter for a context, key, type and parameter helper.
 */
package com.bytedance.i18n.android.impression.service

import android.content.Context
import com.ss.android.buzz.impression.BuzzImpressionTracker
import com.ss.android.framework.impression.ImpressionAdapter
import com.ss.android.framework.impression.ImpressionCallback
import com.ss.android.framework.impression.ImpressionRegistry
import com.ss.android.framework.statistic.params.EventParamHelper

interface ImpressionService {
    fun getBuzzImpression(): BuzzImpressionTracker

    fun getImpressionRegistry(): ImpressionRegistry

    fun getImpressionCallback(): ImpressionCallback

    /**
     * Java callers must handle a checked Exception, as the annotation declares.
     */
    @Throws(Exception::class)
    fun createImpression(context: Context, key: String, type: Int, helper: EventParamHelper): ImpressionAdapter
}
