/*
 * Starts the push client's "keep_alive" job for a given context.
 */
package com.bytedance.i18n.business.framework.push.service

import android.content.Context
import com.ss.android.pushmanager.client.PushClient

/** Starts the push SDK's keep-alive job. */
interface JobStarterService {
    fun startJob(context: Context?)
}

class JobStarterServiceImpl : JobStarterService {
    override fun startJob(context: Context?) {
        // A null context starts nothing, with no error raised.
        if (context == null) return
        PushClient.inst().startJob(context, "keep_alive")
    }
}
