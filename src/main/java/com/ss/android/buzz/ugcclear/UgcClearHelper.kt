/*
 * Schedules a delayed workspace clear for user content. A coroutine runs in a scope built from
 * ActivityCoroutineScope.from(context) plus the background executor. It waits 15 seconds, then
 * clears only if the enable flag is on.
 */
package com.ss.android.buzz.ugcclear

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.ugc.worksapce.api.WorkspaceClearService
import com.ss.android.uilib.base.ActivityCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UgcClearHelper {
    fun clearAllUgc(context: Context) = collectAndClearAllUgc(context)

    fun collectAndClearAllUgc(context: Context){
        CoroutineScope(ActivityCoroutineScope.from(context) + ThreadPools.getBackgroundExecutor()).launch {
            delay(15000)
            // The flag is read after the delay, so a change during the wait still takes effect.
            if (BuzzSPModel.enableUgcWorkSpaceClear.value) {
                ServiceLocator.get(WorkspaceClearService::class.java).clearWorkspace(context)
            }
        }
    }
}
