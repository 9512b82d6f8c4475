package com.ss.android.buzz.util

import com.bytedance.router.RouterRequest
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The name that some route builders use for [withEventHelper]: packs the helper's params into the
 * route and hands back the same builder, keeping its type for the calls that follow.
 */
fun <T : RouterRequest> T.withEventParams(eventHelper: EventParamHelper?): T {
    withEventHelper(eventHelper)
    return this
}
