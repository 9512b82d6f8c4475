package com.ss.android.application.app.schema.router.base

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper
import java.io.UnsupportedEncodingException
import org.json.JSONException

/**
 *  schema entry处理器
 */
interface UrlHandler {
    /**
     * @param context: context context
     * @param host：拦截的schema host
     * @param uri: 详细uri
     * @param eventParamHelper：  helper
     *
     * @return: 是否拦截
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun handle(context: Context, host: String, uri: Uri, eventParamHelper: EventParamHelper, hasClickTrackLog: Boolean, extraJson: Bundle?): Boolean
}
