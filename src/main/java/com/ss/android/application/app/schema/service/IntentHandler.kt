/*
 * Declares handling of an Intent, or of an open URL with extras, an ad flag and event params, each
 * returning a Boolean.
 */
package com.ss.android.application.app.schema.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper

interface IntentHandler {
    fun handleIntent(context: Context, intent: Intent): Boolean

    fun handleUrl(context: Context, openUrl: String, extra: Bundle, isFromAd: Boolean, eventParamHelper: EventParamHelper): Boolean
}
