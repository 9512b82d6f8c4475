/*
 * Keeps one process-wide anti-fraud client, created through the service locator by init();
 * getService() returns null until init() has run.
 */
package com.bytedance.common.antifraud

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator

object AntiFraudHolder {
    private var service: AntiFraudClient? = null

    fun getService(): AntiFraudClient? {
        return service
    }

    fun init(context: Context) {
        service = ServiceLocator.get(AntiFraudService::class.java).create(context)
    }
}
