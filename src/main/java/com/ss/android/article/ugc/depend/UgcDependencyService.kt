package com.ss.android.article.ugc.depend

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.service.UgcUploadService
import com.ss.android.article.ugc.upload.service.UploadClient
import com.ss.android.framework.statistic.AppLog
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * What the UGC module needs from the host app: its context and user, the network, event logging,
 * coroutine contexts, and the upload queue. The host registers its implementation with
 * ServiceLocator.
 */
interface UgcDependencyService {

    fun getContext(): Context

    fun getCurrentUserId(): Long

    /** The server and HTTP client of the UGC requests (the host's account-aware client). */
    fun getAccountProvider(): UgcNetworkConfig

    fun getNetworkConfig(): UgcNetworkConfig = getAccountProvider()

    fun getNetworkDepend(): UgcNetworkConfig = getNetworkConfig()

    fun networkConfig(): UgcNetworkConfig = getNetworkConfig()

    /** The client app that publishes; its name comes from UrlGlobals. */
    val appInfo: UgcAppInfo
        get() = UgcAppInfo(com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals.appName ?: "")

    /** The fields every publish request carries (its "source"); the same as [appInfo]. */
    val commonParams: UgcAppInfo
        get() = appInfo

    /** Sends the module's events to the app's analytics. */
    fun eventLogger(): EventLogger = AnalyticsEventLogger

    /** Logs to logcat. */
    fun getLogger(): DebugLogger = LogcatLogger

    /** Work on the host's API pool, main-thread work on its main dispatcher. */
    fun coroutineConfig(): CoroutineConfig = object : CoroutineConfig {
        override fun workContext(): CoroutineContext = getDispatchers().getApiDispatcher()

        override fun mainContext(): CoroutineContext = getDispatchers().getMainDispatcher()
    }

    fun getDispatchers(): UgcDispatchers

    fun getUploadService(): UgcUploadService

    /** Uploads the media of a post before it is published. */
    fun getUploadClient(): UploadClient

    fun getBuildInfo(): AppBuildInfo

    /** The host's limits and switches of posting. */
    fun getUgcNavigator(): UgcHostConfig

    /** The upload region. */
    fun getCdn(): UgcUploadCDN

    fun getUserInfoProvider(): UgcUserInfoProvider

    /**
     * The UGC settings that the server gives (`ugc_settings`); the defaults where the host has none.
     * [getSettings] is the other name callers use.
     */
    fun getUgcSettings(): UgcSettings = UgcSettings()

    fun getSettings(): UgcSettings = getUgcSettings()

    /** Puts [task] in the upload queue; the queue uploads and publishes it. */
    fun startUpload(context: Context, task: UgcUploadTask) {
        getUploadService().enqueue(context, task, getUploadClient())
    }

    interface EventLogger {
        fun logEvent(tagName: String, params: Map<String, Any?>?, extra: JSONObject? = null, isNeedLog: Boolean = false)

        fun logEvent(tagName: String, params: Map<String, Any?>?, extraParams: Map<String, Any?>?, isNeedLog: Boolean = false) {
            val json = JSONObject()
            extraParams?.forEach { (key, value) -> json.put(key, value) }
            logEvent(tagName, params, json, isNeedLog)
        }
    }

    interface DebugLogger {
        fun d(tag: String, message: String)

        fun e(tag: String, message: String, throwable: Throwable? = null)
    }

    interface CoroutineConfig {
        /** For network and disk work. */
        fun workContext(): CoroutineContext

        fun mainContext(): CoroutineContext
    }

    private object AnalyticsEventLogger : EventLogger {
        override fun logEvent(tagName: String, params: Map<String, Any?>?, extra: JSONObject?, isNeedLog: Boolean) {
            val json = JSONObject()
            params?.forEach { (key, value) -> json.put(key, value) }
            extra?.keys()?.forEach { key -> json.put(key, extra.opt(key)) }
            AppLog.onEventV3(tagName, json)
        }
    }

    private object LogcatLogger : DebugLogger {
        override fun d(tag: String, message: String) {
            android.util.Log.d(tag, message)
        }

        override fun e(tag: String, message: String, throwable: Throwable?) {
            android.util.Log.e(tag, message, throwable)
        }
    }

    /** The registered implementation. */
    object UgcDependency {
        @JvmStatic
        fun get(): UgcDependencyService = ServiceLocator.getService(UgcDependencyService::class.java)

        @JvmStatic
        fun getInstance(): UgcDependencyService = get()
    }

    companion object {
        @JvmStatic
        fun getInstance(): UgcDependencyService = UgcDependency.get()

        @JvmStatic
        fun getDependency(): UgcDependencyService = UgcDependency.get()

        @JvmStatic
        fun get(): UgcDependencyService = UgcDependency.get()
    }
}
