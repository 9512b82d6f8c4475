/*
 * Implements BootService by building startup work for each kind of process. Each init method
 * chains tasks onto the instance returned by a getInstance() call and closes the chain with
 * start(app). initMainProcess and initSecondaryProcess feed MainInitializerRegistry, initMonitor
 * feeds MonitorService, initCommon feeds InitTaskChain, and initNonMainProcess feeds
 * InitializerRegistry. ProcessCheck gates what gets registered in every init method except
 * initCommon, which has no check. The two on* hooks only dispatch a scene string to the monitor
 * registry and the main registry.
 */
package com.ss.android.article.pagenewark.boot

import android.app.Application
import com.bytedance.i18n.business.framework.init.service.BootService
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.ss.android.application.app.bootstrap.AntiSecInitializer
import com.ss.android.article.pagenewark.boot.main.ApmInitTask
import com.ss.android.buzz.init.dynamics.DynamicFeatureInitializer
import com.ss.android.article.pagenewark.boot.main.DebugAccountInitializer
import com.ss.android.article.pagenewark.boot.main.DeferredInitializer
import com.ss.android.article.pagenewark.boot.main.DnsPrefetchInitializer
import com.ss.android.article.pagenewark.boot.main.FacebookTwitterInitializer
import com.ss.android.article.pagenewark.boot.main.FlutterInitializer
import com.ss.android.article.pagenewark.boot.main.InflateInitializer
import com.ss.android.article.pagenewark.boot.main.InstallReferrerInitializer
import com.ss.android.article.pagenewark.boot.main.LocationAndCookieInitializer
import com.ss.android.article.pagenewark.boot.main.MainInitializerRegistry
import com.ss.android.article.pagenewark.boot.main.MainStartupInitializer
import com.ss.android.article.pagenewark.boot.main.PostLaunchInitializer
import com.ss.android.article.pagenewark.boot.main.ShareSdkInitializer
import com.ss.android.article.pagenewark.boot.main.ThreadPoolInitTask
import com.ss.android.article.pagenewark.boot.monitor.MonitorInit
import com.ss.android.article.pagenewark.boot.monitor.MonitorService
import com.ss.android.article.pagenewark.boot.monitor.ProcessInitA
import com.ss.android.article.pagenewark.boot.monitor.ProcessInitB
import com.ss.android.article.pagenewark.boot.router.RouterInitializer
import com.ss.android.article.pagenewark.boot.startup.AntiFraudInitTask
import com.ss.android.article.pagenewark.boot.startup.AppsFlyerInitTask
import com.ss.android.article.pagenewark.boot.startup.CoreLibsInitTask
import com.ss.android.article.pagenewark.boot.startup.DebugInit
import com.ss.android.article.pagenewark.boot.startup.DebugInitTask
import com.ss.android.article.pagenewark.boot.startup.InitTaskChain
import com.ss.android.article.pagenewark.boot.startup.NoopInitTask
import com.ss.android.article.pagenewark.boot.startup.UgcGuideTrackingTask
import com.ss.android.article.pagenewark.boot.message.InitializerRegistry
import com.ss.android.article.pagenewark.boot.message.MessageAppInitializer
import com.ss.android.utils.ProcessCheck

class BootInitializer : BootService {
    override fun onMonitorApplicationInit() {
        // Sends only the scene name, to the same getInstance() service that initMonitor fills with
        // tasks.
        MonitorService.getInstance().dispatch("monitorApplicationInit")
    }

    override fun onBootFinished() {
        // Dispatches on the MainInitializerRegistry instance that initMainProcess and
        // initSecondaryProcess register into.
        MainInitializerRegistry.getInstance().dispatch("bootFinished")
    }

    override fun initMainProcess(app: Application) {
        // This may be called from any process, and only the main one goes past this check.
        if (!ProcessCheck.instance.isMainProcess()) {
            return
        }
        // Thirteen initializers are chained in this order, and start(app) closes the chain, so a
        // new initializer must go before the start call.
        MainInitializerRegistry.getInstance()
            .register(RouterInitializer())
            .register(FlutterInitializer())
            .register(LocationAndCookieInitializer())
            .register(ThreadPoolInitTask())
            .register(AntiSecInitializer())
            .register(MainStartupInitializer())
            .register(ShareSdkInitializer())
            .register(PostLaunchInitializer())
            .register(DeferredInitializer())
            .register(FacebookTwitterInitializer())
            .register(DnsPrefetchInitializer())
            .register(InstallReferrerInitializer())
            .register(DynamicFeatureInitializer())
            .start(app)
    }

    override fun initSecondaryProcess(app: Application) {
        // Only the secondary process continues, and it gets just the router setup, with none of
        // the main-process initializers.
        if (!ProcessCheck.instance.isSecondaryProcess()) {
            return
        }
        MainInitializerRegistry.getInstance()
            .register(RouterInitializer())
            .start(app)
    }

    override fun initMonitor(app: Application) {
        // Where a second boolean is passed, it is evaluated now as that task's process condition.
        // APM and ProcessInitB get main process only, and DebugAccountInitializer gets main or
        // secondary. ProcessInitA and MonitorInit use the one-argument addTask.
        MonitorService.getInstance().addTask(ApmInitTask(), ProcessCheck.instance.isMainProcess()).addTask(ProcessInitA())
            .addTask(DebugAccountInitializer(), ProcessCheck.instance.isMainProcess() || ProcessCheck.instance.isSecondaryProcess())
            .addTask(ProcessInitB(), ProcessCheck.instance.isMainProcess()).addTask(MonitorInit()).start(app)
    }

    override fun initCommon(app: Application) {
        // With no process check, this chain is built in whichever process calls it. Outside the
        // primary flavor, InflateInitializer and DebugInit are passed as null, so addTask takes
        // null. The other six tasks are added in every flavor.
        InitTaskChain.getInstance().addTask(if (UrlGlobals.isPrimaryFlavor) InflateInitializer() else null)
            .addTask(DebugInitTask()).addTask(CoreLibsInitTask())
            .addTask(UgcGuideTrackingTask()).addTask(AppsFlyerInitTask())
            .addTask(AntiFraudInitTask()).addTask(NoopInitTask())
            .addTask(if (UrlGlobals.isPrimaryFlavor) DebugInit() else null).start(app)
    }

    override fun initNonMainProcess(app: Application) {
        // This is the inverse of initMainProcess: every process except the main one continues, and
        // it uses InitializerRegistry rather than MainInitializerRegistry.
        if (ProcessCheck.instance.isMainProcess()) {
            return
        }
        InitializerRegistry.getInstance()
            .register(MessageAppInitializer())
            .start(app)
    }

}
