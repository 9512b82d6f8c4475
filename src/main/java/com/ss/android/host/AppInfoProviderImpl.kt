/*
 * Answers the host's app-info queries from live sources: the application and its package manager,
 * the Build fields, the app core's locale, the signed-in user, and the device-id service when one
 * is registered. Channel and app id come from properties put in while the app runs, falling back
 * to "local" and 0. Events go to the analytics log as JSON objects, and reported exceptions are
 * only written to the error log.
 */
package com.ss.android.host

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.locator.ServiceLocator
import com.google.gson.JsonObject
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.framework.statistic.AppLog
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's identity as the host gives it to its modules: the application context, package
 * name, version, device ids, language, region and the signed-in user, read from the running app.
 * Events go to the analytics log; properties are kept in memory.
 */
class AppInfoProviderImpl : AppInfoProvider {
    private val properties = ConcurrentHashMap<String, String>()
    /**
     * Made once per provider instance, so every call on the same provider returns the same session
     * id.
     */
    private val sessionId = UUID.randomUUID().toString()

    override fun getContext(): Context = BaseApplication.getInst().applicationContext

    override fun reportException(exception: Exception) {
        Log.e(TAG, "reported", exception)
    }

    override fun logEvent(event: String, extra: JsonObject) {
        // The Gson object is printed to text and parsed again into an org.json object, the type
        // the analytics log takes.
        AppLog.onEventV3(event, JSONObject(extra.toString()))
    }

    override fun putProperty(key: String, value: String) {
        properties[key] = value
    }

    override fun getAppName(): String {
        val context = getContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    override fun getChannel(): String = properties["channel"] ?: "local"

    /**
     * Empty when no device-id service is registered; getIid falls back the same way.
     */
    override fun getDeviceId(): String =
        ServiceLocator.getServiceOrNull(DeviceIdService::class.java)?.deviceId ?: ""

    /**
     * A missing or non-numeric app_id property gives 0; for example, "12a" gives 0.
     */
    override fun getAppId(): Int = properties["app_id"]?.toIntOrNull() ?: 0

    override fun getAppVersionName(): String = packageInfo()?.versionName ?: ""

    @Suppress("DEPRECATION")
    override fun getVersionCode(): Int = packageInfo()?.versionCode ?: 0

    override fun getUpdateVersionCode(): Int = getVersionCode()

    /** Android is platform 0 on the server. */
    override fun getPlatformId(): Int = 0

    override fun getLanguage(): String = AppCore.getInstance().locale.language

    override fun getRegion(): String = AppCore.getInstance().locale.country

    @Deprecated("the local clock")
    override fun getServerTime(): Long = System.currentTimeMillis()

    override fun getSessionId(): String = sessionId

    override fun getUserId(): String = SpipeData.getInstance().userId.toString()

    /**
     * Read from the installed application's debuggable flag, not from a build constant.
     */
    override fun isDebug(): Boolean = getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    override fun getDeviceModel(): String = Build.MODEL ?: ""

    override fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    override fun getIid(): String =
        ServiceLocator.getServiceOrNull(DeviceIdService::class.java)?.installId ?: ""

    /**
     * Any failure of the package lookup gives null. The version name then falls back to an empty
     * string and the version code to 0.
     */
    private fun packageInfo() = try {
        getContext().packageManager.getPackageInfo(getContext().packageName, 0)
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val TAG = "AppInfoProvider"
    }
}
