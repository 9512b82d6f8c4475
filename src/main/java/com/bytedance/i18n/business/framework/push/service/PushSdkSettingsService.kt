/*
 * Builds a three-entry map from UrlGlobals and hands it to the push client together with the
 * caller's context.
 */
package com.bytedance.i18n.business.framework.push.service

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.pushmanager.client.PushClient

/** Hands the app's push settings (region, channel, version) to the push SDK. */
interface PushSdkSettingsService {
    fun initPushSdkSettings(context: Context?)
}

class PushSdkSettingsServiceImpl : PushSdkSettingsService {
    override fun initPushSdkSettings(context: Context?) {
        // A null region or channel is sent as an empty string; the version code goes as it is.
        PushClient.inst().updateSettings(context, mapOf(
            "region" to (UrlGlobals.region ?: ""),
            "channel" to (UrlGlobals.channel ?: ""),
            "version_code" to UrlGlobals.versionCode
        ))
    }
}
