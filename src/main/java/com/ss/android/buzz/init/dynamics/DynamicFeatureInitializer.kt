/*
 * Runs as a launch init task: the installer gets its build context first, and the deferred
 * installs start only after that. The nested context sends installer errors to both the warning
 * log and exception reporting, sends installer events to AppLog, and writes each install result to
 * the dynamics log.
 */
package com.ss.android.buzz.init.dynamics

import android.app.Application
import android.content.Context
import com.bytedance.i18n.business.framework.init.service.InitTask
import com.ss.android.commons.dynamic.installer.DynamicBuildContext
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.listener.InstallResult
import com.ss.android.framework.statistic.AppLog
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.topbuzz.tools.dynamic.base.log.DynamicLogger
import com.ss.android.utils.kit.Logger
import org.json.JSONObject

/**
 * Starts the dynamic-feature installer at launch, with the app as its build context (the app's
 * error reports, analytics and log), then the deferred installs of [DynamicFeatureController].
 */
class DynamicFeatureInitializer : InitTask {
    override fun execute(application: Application) {
        DynamicInstaller.init(AppBuildContext(application)) {}
        DynamicFeatureController.deferredInstallModulesWhenStart()
    }

    private class AppBuildContext(private val app: Application) : DynamicBuildContext {
        override fun getApplicationContext(): Context = app

        /**
         * Each installer error goes to both sinks: a warning under the "DynamicInstaller" tag, and
         * a crash report.
         */
        override fun logException(message: String, e: Throwable) {
            Logger.w("DynamicInstaller", message, e)
            StatisticReporter.reportException(e)
        }

        override fun sendEvent(eventName: String, params: JSONObject) {
            AppLog.onEventV3(eventName, params)
        }

        /**
         * The whole result goes in as its toString, under "dynamics_install".
         */
        override fun onInstallResult(result: InstallResult) {
            DynamicLogger.log("dynamics_install", result.toString())
        }
    }
}
