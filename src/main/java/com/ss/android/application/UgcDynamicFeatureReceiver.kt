/*
 * Handles install-state broadcasts. InstallController turns the intent into a UGCDFState. On
 * Success, progress gets 3 and effects are preloaded for the top activity from SlideBackManager.
 * On Fail, progress gets -1. Every other state is ignored.
 */
package com.ss.android.application

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.ugc.cyrorex.InstallController
import com.ss.android.buzz.publish.dynamicfeature.UGCDFState
import com.ss.android.buzz.util.VeEffectPreloadManager
import com.ss.android.uilib.base.page.slideback.SlideBackManager

class UgcDynamicFeatureReceiver:BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent is passed to resolveState unchanged.
        val state = ServiceLocator.get(InstallController::class.java).resolveState(intent)
        when(state) {
            UGCDFState.State.Success -> {
                ServiceLocator.get(InstallController::class.java).progress.postValue(3)
                VeEffectPreloadManager.preload(SlideBackManager.getTopActivity())
            }
            UGCDFState.State.Fail -> {
                ServiceLocator.get(InstallController::class.java).progress.postValue(-1)
            }
            else -> {
            }
        }
    }
}
