/*
 * Implements BundleProcessor without doing any work. Both callbacks ignore their arguments, and
 * buildExtras and mergeExtras each return a new empty Bundle, never null.
 */
package com.ss.android.application.app.schema.noop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ss.android.application.app.schema.service.BundleProcessor
import com.ss.android.framework.statistic.params.EventParamHelper

class NoopBundleProcessor : BundleProcessor {
    override fun onUriReceived(uri: Uri) {}

    override fun onIntentReady(extra: Bundle, eventParamHelper: EventParamHelper, intent: Intent) {}

    override fun buildExtras(uri: Uri, defaultExtra: Bundle, eventParamHelper: EventParamHelper): Bundle {
        return Bundle()
    }

    /**
     * Keys from both input bundles are dropped, so a caller merging through this gets an empty
     * result.
     */
    override fun mergeExtras(extras: Bundle, intentExtras: Bundle): Bundle {
        return Bundle()
    }
}
