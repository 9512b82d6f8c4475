package com.ss.android.buzz.event

import android.content.Context
import com.ss.android.framework.statistic.params.EventParamHelper

/** Same as [BuzzEvents.WApkShareResult.WApkShareResultCompanion.reportShareResult]. */
fun BuzzEvents.WApkShareResult.WApkShareResultCompanion.send(
    helper: EventParamHelper,
    result: String,
    context: Context,
    reason: String
) = reportShareResult(helper, result, context, reason)
