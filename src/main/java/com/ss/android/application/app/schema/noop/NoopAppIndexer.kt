/*
 * Implements AppIndexer with fixed results and ignores its arguments. Both conversions return an
 * empty string, and createAction builds an Action from empty strings and Uri.EMPTY.
 */
package com.ss.android.application.app.schema.noop

import android.net.Uri
import com.google.android.gms.appindexing.Action
import com.ss.android.application.app.schema.service.AppIndexer

class NoopAppIndexer : AppIndexer {
    override fun toAppIndexUrl(deepLink: String): String {
        return ""
    }

    override fun toDeepLink(appIndexUrl: String): String {
        return ""
    }

    override fun createAction(title: String, url: String): Action {
        return Action.newAction("", "", Uri.EMPTY)
    }
}
