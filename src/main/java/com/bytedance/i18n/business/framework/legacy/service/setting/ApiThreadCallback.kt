package com.bytedance.i18n.business.framework.legacy.service.setting

import org.json.JSONObject

/**
 * What an API thread made with a callback asks and tells: the URL to call, then the answer (null
 * when the call or its check failed) on the thread's own thread.
 */
interface ApiThreadCallback {
    fun getRequestUrl(): String

    fun onApiResult(success: Boolean, response: JSONObject?)
}
