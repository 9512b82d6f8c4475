/*
 * Maps each IApiThreadFactory request to a concrete AbsApiThread: a default thread, one that
 * reports to an ApiThreadCallback, or one that posts to a Handler with a value. checkResponse is
 * passed through unchanged.
 */
package com.ss.android.framework.setting

import android.content.Context
import android.os.Handler
import com.bytedance.i18n.business.framework.legacy.service.setting.ApiThreadCallback
import com.bytedance.i18n.business.framework.legacy.service.setting.IApiThreadFactory
import com.ss.android.network.api.AbsApiThread

class ApiThreadFactory : IApiThreadFactory {
    override fun createDefaultApiThread(context: Context): AbsApiThread {
        return DefaultApiThread(context)
    }

    override fun createCallbackApiThread(context: Context, callback: ApiThreadCallback, checkResponse: Boolean): AbsApiThread {
        return CallbackApiThread(context, callback, checkResponse)
    }

    override fun createHandlerApiThread(context: Context, handler: Handler, value: String, checkResponse: Boolean): AbsApiThread {
        return HandlerApiThread(context, handler, value, checkResponse)
    }
}
