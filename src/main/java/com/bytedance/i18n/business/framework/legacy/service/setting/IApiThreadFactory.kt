package com.bytedance.i18n.business.framework.legacy.service.setting

import android.content.Context
import android.os.Handler
import com.ss.android.network.api.AbsApiThread

/**
 * Makes the threads that each do one API call: with no result, telling a callback, or posting the
 * answer of a URL to a Handler. checkResponse makes an answer count only when its "message" is
 * "success".
 */
interface IApiThreadFactory {
    fun createDefaultApiThread(context: Context): AbsApiThread

    fun createCallbackApiThread(context: Context, callback: ApiThreadCallback, checkResponse: Boolean): AbsApiThread

    fun createHandlerApiThread(context: Context, handler: Handler, value: String, checkResponse: Boolean): AbsApiThread
}
