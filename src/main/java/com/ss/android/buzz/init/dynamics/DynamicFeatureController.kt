/*
 * Schedules a background install of deferred dynamic features and an update of legacy features,
 * starting twenty seconds after it is triggered. deferredInstallModulesWhenStart launches a
 * coroutine on the common executor and reloads the persisted DeferredFeaturesConfig, resetting it
 * when the app version code has changed. It expands each requested name into its dependency
 * feature names, skips those already recorded, and runs one request at a time through
 * doSingleDFOperation. Names from successful results are added to the config, which is then stored
 * again. addDeferredFeature and addLegacyFeatures only fill the shared lists, so names added after
 * the coroutine has read them are not used in that run.
 */
package com.ss.android.buzz.init.dynamics

import com.bytedance.i18n.business.framework.init.service.DeferredFeaturesConfig
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.listener.InstallListener
import com.ss.android.commons.dynamic.installer.listener.InstallResult
import com.ss.android.commons.dynamic.installer.requests.types.InstallRequest
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object DynamicFeatureController {

    // 默认延期安装的特性
    private val defaultFeatureNames = arrayOf(
        "dynamic_business_09",
        "dynamic_business_10",
        "dynamic_business_11",
        "dynamic_business_12",
        "dynamic_business_13",
        "dynamic_business_14",
        "dynamic_business_15",
        "dynamic_business_16",
        "dynamic_business_17",
        "dynamic_business_18",
        "dynamic_business_19",
        "dynamic_business_20"
    )

    /**
     * The default names are appended again on each call to deferredInstallModulesWhenStart, so
     * they can appear here more than once.
     */
    private val deferredFeatureNames = LinkedList<String>()
    private val legacyFeatureNames = LinkedList<String>()

    fun addDeferredFeature(featureName: String) {
        deferredFeatureNames.add(featureName)
    }

    fun addLegacyFeatures(featureNameList: List<String>) {
        legacyFeatureNames.addAll(featureNameList)
    }

    // 启动延期安装
    // 延迟20秒请求回来
    @JvmStatic
    fun deferredInstallModulesWhenStart() {
        CoroutineScope(ThreadPools.getCommonExecutor()).launch {
            delay(20000L)
            // This one object is changed by both passes below and written back only at the end.
            var deferredFeaturesConfig = DynamicFeatureLocalModel.getInstance().mRequestFeatureInfos.get()

            // 如果是新版本的在线下载版本
            if (UrlGlobals.versionCode != deferredFeaturesConfig.mVersionCode) {
                // A version code mismatch drops every recorded install and update, so all features
                // are requested again for the new build.
                deferredFeaturesConfig = DeferredFeaturesConfig()
                deferredFeaturesConfig.mVersionCode = UrlGlobals.versionCode
                DynamicFeatureLocalModel.getInstance().mRequestFeatureInfos.set(deferredFeaturesConfig)
            }

            // 延期下载
            deferredFeatureNames.addAll(defaultFeatureNames)
            // Each name is replaced by what getDependencyFeatureNames returns for it: if a name
            // maps to two features and one is already in mDeferredInstalledFeatures, only one
            // request is made.
            val deferredInstallResultList =
                deferredFeatureNames.flatMap { featureName ->
                    DynamicInstaller.getDependencyFeatureNames(featureName)
                }.filter {
                    !deferredFeaturesConfig.mDeferredInstalledFeatures.contains(it)
                }.map {
                    // doSingleDFOperation suspends until the listener reports back, so the
                    // requests run one after another in list order.
                    doSingleDFOperation(it) { featureName ->
                        val request = DynamicInstaller.newDownloadRequest(featureName)
                        request.setForceInstall(false)
                        request.setDeferredInstall(true)
                        request
                    }
                }

            // Only successful results are recorded, so failed features are requested again on a
            // later start; the names recorded come from the result, not from the request.
            deferredFeaturesConfig.mDeferredInstalledFeatures.addAll(deferredInstallResultList.filter { it.isSuccess() }
                .flatMap { it.featureNames() })

            // 延迟下载适配旧版本的特性
            val legacyInstallResultList =
                legacyFeatureNames.flatMap { featureName ->
                    DynamicInstaller.getDependencyFeatureNames(featureName)
                }.filter {
                    // Legacy names are checked against their own set, which only successful update
                    // requests fill.
                    !deferredFeaturesConfig.mUnInstalledLegacyFeatures.contains(it)
                }.map {
                    doSingleDFOperation(it) { featureName ->
                        val request = DynamicInstaller.newUpdateRequest(featureName)
                        request.setDeferredUpdate(true)
                        request
                    }
                }

            deferredFeaturesConfig.mUnInstalledLegacyFeatures.addAll(legacyInstallResultList.filter { it.isSuccess() }
                .flatMap { it.featureNames() })

            // Because the config is saved only here, a process that stops mid-run keeps none of
            // this run's successes.
            DynamicFeatureLocalModel.getInstance().mRequestFeatureInfos.set(deferredFeaturesConfig)
        }
    }

    /**
     * Turns the listener-based installer into a suspend call: it builds the request with
     * installAction, attaches a listener, starts it, and suspends until onResult resumes with the
     * result.
     */
    private suspend fun doSingleDFOperation(
        featureName: String,
        installAction: (String) -> InstallRequest
    ): InstallResult {
        return coroutineScope {
            async {
                suspendCancellableCoroutine<InstallResult> {
                    installAction(featureName).setListener(object : InstallListener {
                        override fun onResult(data: InstallResult) {
                            super.onResult(data)
                            // A second resume of the same continuation throws
                            // IllegalStateException, which resumeContinuation catches.
                            resumeContinuation(it, data)
                        }
                    }).start()
                }
            }
        }.await()
    }


    /**
     * Resumes the continuation; an IllegalStateException is reported instead of thrown.
     */
    private fun <T> resumeContinuation(continuation: Continuation<T>, value: T) = try {
        continuation.resume(value)
    } catch (e: IllegalStateException) {
        // The exception is reported and not rethrown, so the listener callback returns normally.
        StatisticReporter.reportException(e)
    }
}
