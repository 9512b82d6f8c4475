/*
 * Declares hooks for the extras Bundle: a callback when a Uri arrives, one when the Intent is
 * ready, and builders that may return null.
 */
package com.ss.android.application.app.schema.service

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

interface BundleProcessor {
    fun onUriReceived(uri: Uri)

    fun onIntentReady(extra: Bundle, eventParamHelper: EventParamHelper, intent: Intent)

    fun buildExtras(uri: Uri, defaultExtra: Bundle, eventParamHelper: EventParamHelper): Bundle?

    fun mergeExtras(extras: Bundle, intentExtras: Bundle): Bundle?
}
