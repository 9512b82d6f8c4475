/*
 * Contract for checking whether a URL, or a share in a given context, can be handled.
 */
package com.ss.android.application.social

import android.content.Context
import com.ss.android.framework.statistic.params.EventParamHelper

interface SocialShareChecker {
  fun canHandleUrl(url: String): Boolean
  fun canHandleShare(context: Context, eventParamHelper: EventParamHelper): Boolean
}
