/*
 * Adds the event helper's packed parameters, or null without a helper, to a router request.
 */
package com.ss.android.buzz.util

import com.bytedance.router.RouterRequest
import com.ss.android.framework.statistic.params.EventParamHelper

public fun RouterRequest.withEventHelper(eventHelper: EventParamHelper?): RouterRequest {
  return withParam("arouter_extra_bundle_9527", eventHelper?.packParams(null))
}
