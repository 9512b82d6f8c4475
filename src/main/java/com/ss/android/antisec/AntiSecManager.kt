/*
 * Starts the anti-security SDK and keeps its settings current from a SdkParamsProvider. initialize
 * does nothing if the provider is disabled; otherwise it runs updateParams and logs how long that
 * took. updateParams creates the ISdk lazily on a coroutine and sets region, session and both ids
 * on each call.
 */
package com.ss.android.antisec

import android.content.Context
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.kit.Logger
import com.ss.sys.ces.out.ISdk
import com.ss.sys.ces.out.StcSDKFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AntiSecManager : AntiSecStrategy {
    private var sdk: ISdk? = null

    override fun initialize(context: Context, provider: SdkParamsProvider) {
        if (!provider.isEnabled()) {
            return
        }
        val startTime = System.currentTimeMillis()
        Logger.debug("AntiSecManager", "start---initTime: $startTime")
        // The logged duration covers only the synchronous part, up to the launch, not the SDK work
        // in the coroutine.
        updateParams(provider, context)
        val endTime = System.currentTimeMillis()
        Logger.debug("AntiSecManager", "end---initTime: $endTime ------duration: ${endTime - startTime}")
    }

    override fun updateParams(provider: SdkParamsProvider, context: Context) {
        val did = provider.getDeviceId() ?: ""
        val installId = provider.getInstallId() ?: ""
        // Null ids count as empty, so the update is skipped only when both are missing.
        if (did.isEmpty() && installId.isEmpty()) {
            Logger.debug("AntiSecManager", "did and iid is empty----")
            return
        }
        Logger.debug("AntiSecManager", "start--update----")
        CoroutineScope(ThreadPools.getCommonExecutor()).launch {
            // The SDK is created once, using the application context, and reused by later updates.
            if (sdk == null) {
                sdk = StcSDKFactory.getSDK(context.applicationContext, provider.getAppId())
            }
            sdk?.SetRegionType(provider.getRegionType())
            sdk?.setSession(provider.getSessionId())
            sdk?.setParams(did, installId)
            Logger.debug("AntiSecManager", "end--update----")
        }
    }

    /**
     * The first matching branch wins, and any unmatched mode falls back to 2, the same as
     * secondary.
     */
    override fun resolveMode(mode: Int): Int = when {
        mode == AntiSecStrategy.AntiSecMode.primaryMode() -> 0
        mode == AntiSecStrategy.AntiSecMode.secondaryMode() -> 2
        mode == AntiSecStrategy.AntiSecMode.tertiaryMode() -> 3
        else -> 2
    }
}
