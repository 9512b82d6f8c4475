/*
 * Implements the impression service by returning a new NoopImpression of type 1 from every method,
 * cast to the requested interface; NoopImpression implements all four, so each cast succeeds, and
 * no instance is shared between calls.
 */
package com.bytedance.i18n.android.impression.service.impl

import android.content.Context
import com.bytedance.i18n.android.impression.service.ImpressionService
import com.ss.android.buzz.impression.BuzzImpressionTracker
import com.ss.android.framework.impression.ImpressionAdapter
import com.ss.android.framework.impression.ImpressionCallback
import com.ss.android.framework.impression.ImpressionRegistry
import com.ss.android.framework.statistic.params.EventParamHelper

class ImpressionServiceImpl : ImpressionService {

    companion object {}

    override fun getBuzzImpression(): BuzzImpressionTracker {
        return NoopImpression(1) as BuzzImpressionTracker
    }

    override fun getImpressionRegistry(): ImpressionRegistry {
        return NoopImpression(1) as ImpressionRegistry
    }

    override fun getImpressionCallback(): ImpressionCallback {
        return NoopImpression(1) as ImpressionCallback
    }

    /**
     * Ignores all of its arguments, so context, key, type and helper have no effect.
     */
    override fun createImpression(context: Context, key: String, type: Int, helper: EventParamHelper): ImpressionAdapter {
        return NoopImpression(1) as ImpressionAdapter
    }
}
