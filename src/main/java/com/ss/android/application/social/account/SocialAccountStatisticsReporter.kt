package com.ss.android.application.social.account

import org.json.JSONObject

/**
 * Reports the account screens' statistics events (sign-in, bind, unbind, profile edits) to the
 * app's event tracker. Implementations are registered with ServiceLocator.
 */
interface SocialAccountStatisticsReporter {
    /** Tracks the event [tagName] with the parameters of [map] and [jsonObject]; a null one is skipped. */
    fun report(tagName: String, map: Map<String, Any>?, jsonObject: JSONObject?)
}
