/*
 * Schedules a background effect preload only when the preload setting is on, the installer reports
 * installing, and the interval in minutes has elapsed since the last stamped preload. The suspend
 * variant stamps the time first, then prepares and preloads effects through the effect service, so
 * a failed run still waits out the interval.
 */
package com.ss.android.buzz.util

import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.ugc.cyrorex.InstallController
import com.ss.android.article.ugc.ve.VeEffectService
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VeEffectPreloadManager {
    fun preloadGlobal(lifecycleOwner: LifecycleOwner){
        val enableEffectPreload = BuzzSPModel.enableEffectPreload.value
        // Example: interval 30 gives 1,800,000 ms after the last preload time.
        val shouldPreload = enableEffectPreload && System.currentTimeMillis()>=
                (BuzzSPModel.lastPreloadEffectTime.value+BuzzSPModel.vePreloadEffectInterval.value*60*1000)
        if (ServiceLocator.getService(InstallController::class.java).isInstalling()&&shouldPreload){
            GlobalScope.launch(ThreadPools.backgroundExecutor){
                preload(lifecycleOwner)
            }
        }
    }

    /** The callers' name: preloads for the page when it is a lifecycle owner (see preloadGlobal). */
    fun preload(owner: Any?) {
        (owner as? LifecycleOwner)?.let { preloadGlobal(it) }
    }

    private suspend fun preload(lifecycleOwner: LifecycleOwner){
        BuzzSPModel.lastPreloadEffectTime.value = System.currentTimeMillis()
        ServiceLocator.getService(VeEffectService::class.java).prepareEffects(lifecycleOwner)
        ServiceLocator.getService(VeEffectService::class.java).preloadEffects(lifecycleOwner)
    }
}
