/*
 * Fetches the callback's own request URL with the inherited fetchJson and reports the outcome back
 * to the same callback.
 */
package com.ss.android.framework.setting

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.setting.ApiThreadCallback

/** Calls the callback's URL and gives it the answer. */
class CallbackApiThread(
    context: Context,
    private val callback: ApiThreadCallback,
    private val checkResponse: Boolean
) : DefaultApiThread(context) {

    override fun run() {
        val json = fetchJson(callback.getRequestUrl(), checkResponse)
        // Success means only that the answer is not null; on any failure the callback gets false
        // and null.
        callback.onApiResult(json != null, json)
    }
}
