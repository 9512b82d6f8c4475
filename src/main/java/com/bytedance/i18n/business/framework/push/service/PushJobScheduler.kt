/*
 * Starts the push client's "message_pull" job with the app context, which is passed through even
 * when null.
 */
package com.bytedance.i18n.business.framework.push.service

import com.ss.android.framework.AppHolder
import com.ss.android.pushmanager.client.PushClient

/** Starts the push SDK's message pull job. */
interface PushJobScheduler {
    fun scheduleJobs()
}

class PushJobSchedulerImpl : PushJobScheduler {
    override fun scheduleJobs() {
        PushClient.inst().startJob(AppHolder.appContext, "message_pull")
    }
}
