/*
 * Declares conversions between deep links and app index URLs, and builds an app indexing Action.
 */
package com.ss.android.application.app.schema.service

import com.google.android.gms.appindexing.Action

interface AppIndexer {
    fun toAppIndexUrl(deepLink: String): String

    fun toDeepLink(appIndexUrl: String): String

    fun createAction(title: String, appIndexUrl: String): Action
}
