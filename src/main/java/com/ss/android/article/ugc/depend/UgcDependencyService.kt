package com.ss.android.article.ugc.depend

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.article.ugc.upload.UgcUploadTask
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

    fun getNetworkConfig(): UgcNetworkConfig

    fun getNetworkDepend(): UgcNetworkConfig = getNetworkConfig()

    fun networkConfig(): UgcNetworkConfig = getNetworkConfig()

    /** The client app that publishes; its name comes from UrlGlobals. */
    val appInfo: UgcAppInfo
        get() = UgcAppInfo(com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals.appName ?: "")

    /** The fields every publish request carries (its "source"); the same as [appInfo]. */
    val commonParams: UgcAppInfo
        get() = appInfo

    fun eventLogger(): EventLogger

    fun getLogger(): DebugLogger

    fun coroutineConfig(): CoroutineConfig

    /**
     * The UGC settings that the server gives (`ugc_settings`); the defaults where the host has none.
     * [getSettings] is the other name callers use.
     */
    fun getUgcSettings(): UgcSettings = UgcSettings()

    fun getSettings(): UgcSettings = getUgcSettings()

    /** Puts [task] in the upload queue; the queue uploads and publishes it. */
    fun startUpload(context: Context, task: UgcUploadTask)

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

    /** The registered implementation. */
    object UgcDependency {
        @JvmStatic
        fun get(): UgcDependencyService = ServiceLocator.getService(UgcDependencyService::class.java)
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
