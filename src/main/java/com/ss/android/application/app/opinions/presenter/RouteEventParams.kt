package com.ss.android.application.app.opinions.presenter

import com.bytedance.router.h
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Packs all of the helper's params into one extra under a fixed key.
 */
fun h.withEventHelper(eventParamHelper: EventParamHelper): h {
    return withParam("arouter_extra_bundle_9527", eventParamHelper.packParams(null))
}

/** Same as [withEventHelper], under the name that the hashtag page calls. */
fun h.withEventParamHelper(eventParamHelper: EventParamHelper): h = withEventHelper(eventParamHelper)
