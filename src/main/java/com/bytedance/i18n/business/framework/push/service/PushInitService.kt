package com.bytedance.i18n.business.framework.push.service

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.framework.AppHolder
import com.ss.android.pushmanager.client.PushClient

/** Starts the push SDK with the app's push id and key. */
interface PushInitService {
    fun init()
}

class PushInitServiceImpl : PushInitService {
    override fun init() {
        val context = AppHolder.appContext ?: throw IllegalStateException("push init before the application")
        PushClient.inst().init(context, UrlGlobals.pushAppId, UrlGlobals.pushAppKey)
    }
}
