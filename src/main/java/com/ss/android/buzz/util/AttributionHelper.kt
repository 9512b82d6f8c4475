package com.ss.android.buzz.util

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.i18n.apkinjector.impl.v2.ApkInjectInfoReader
import com.ss.android.network.NetworkClient
import com.ss.android.utils.ApiConfig
import org.json.JSONObject

/**
 * Tells the app's server where the install came from: the install info once per install, the
 * launch info on each launch. The calls block, so they run off the main thread; a failed call
 * (offline, server error) is dropped quietly and the install info is tried again next launch.
 */
object AttributionHelper {
    private const val PREFS = "attribution"
    private const val KEY_INSTALL_SYNCED = "install_info_synced"
    const val INSTALL_PATH = "/service/attribution/install/"
    const val LAUNCH_PATH = "/service/attribution/launch/"

    fun syncInstallInfo(context: Context?, client: NetworkClient, config: ApiConfig?) {
        context ?: return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_INSTALL_SYNCED, false)) return
        val info = baseInfo(context).put("inject_info", ApkInjectInfoReader.read(context) ?: "")
        if (post(client, config, INSTALL_PATH, info)) {
            prefs.edit().putBoolean(KEY_INSTALL_SYNCED, true).apply()
        }
    }

    fun syncLaunchInfo(context: Context?, client: NetworkClient, config: ApiConfig?) {
        context ?: return
        post(client, config, LAUNCH_PATH, baseInfo(context).put("launch_time", System.currentTimeMillis()))
    }

    private fun baseInfo(context: Context): JSONObject = JSONObject()
        .put("package", context.packageName)
        .put("app_id", UrlGlobals.appId)
        .put("version_code", UrlGlobals.versionCode)
        .put("channel", UrlGlobals.channel ?: "")

    private fun post(client: NetworkClient, config: ApiConfig?, path: String, body: JSONObject): Boolean {
        val base = config?.baseUrl ?: return false
        return try {
            client.post(base.trimEnd('/') + path, body.toString(), null)
            true
        } catch (t: Throwable) {
            false
        }
    }
}
