/*
 * Implements IntentHandler by declining everything. Both methods return false without touching the
 * context, intent or URL.
 */
package com.ss.android.application.app.schema.noop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ss.android.application.app.schema.service.IntentHandler
import com.ss.android.framework.statistic.params.EventParamHelper

class NoopIntentHandler : IntentHandler {
    override fun handleIntent(context: Context, intent: Intent): Boolean {
        return false
    }

    /**
     * The result is false whatever the URL, extras, ad flag or event params.
     */
    override fun handleUrl(context: Context, openUrl: String, extra: Bundle, isFromAd: Boolean, eventParamHelper: EventParamHelper): Boolean {
        return false
    }
}
