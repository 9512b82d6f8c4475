package com.ss.android.commons.business.dynamic.flutter.business.appid

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.flutter.plugins.localization.appid.AppIdProvider

class FlutterPluginName : AppIdProvider {
    /**
     * Flutter receives the global app name as its app id, read on each call.
     */
    override fun getAppId(): String {
        //返回app name
        return UrlGlobals.appName
    }
}
