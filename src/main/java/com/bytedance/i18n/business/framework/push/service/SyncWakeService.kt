/*
 * Hands the caller's context, which may be null, to the push client to set up sync wake.
 */
package com.bytedance.i18n.business.framework.push.service

import android.content.Context
import com.ss.android.pushmanager.client.PushClient

/** Sets up the push SDK's sync-wake job. */
interface SyncWakeService {
    fun initSyncWakeJob(context: Context?)
}

class SyncWakeServiceImpl : SyncWakeService {
    override fun initSyncWakeJob(context: Context?) {
        PushClient.inst().initSyncWake(context)
    }
}
