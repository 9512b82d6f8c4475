/*
 * Runs a single batch of post-launch tasks on the work handler. Either init, after a 7000 ms
 * delay, or a "bootFinished" event triggers it, whichever reaches the handler first; the started
 * flag turns the later request into a no-op. The batch registers background and foreground
 * listeners that schedule or cancel cache-clean jobs and report a saved connection config. It then
 * starts the startup, app-active, cache and push job, sync-wake and push-settings services,
 * followed by an optional location report, optional init, push init, video preloading, alarm
 * upload, notch check and, in debuggable builds, WebView debugging.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.i18n.business.framework.init.service.AppLaunchInfo;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.flag.FlagService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.ConnectionStatusProvider;
import com.bytedance.i18n.business.framework.push.service.AlarmTriggerService;
import com.bytedance.i18n.business.framework.push.service.AppActiveService;
import com.bytedance.i18n.business.framework.push.service.CacheJobScheduler;
import com.bytedance.i18n.business.framework.push.service.JobStarterService;
import com.bytedance.i18n.business.framework.push.service.PushInitService;
import com.bytedance.i18n.business.framework.push.service.PushJobScheduler;
import com.bytedance.i18n.business.framework.push.service.PushSdkSettingsService;
import com.bytedance.i18n.business.framework.push.service.SyncWakeService;
import com.bytedance.i18n.business.framework.startup.StartupService;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.report.json.JsonParser;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService.Preloader;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.buzz.event.BuzzEvents.GpsState;
import com.ss.android.common.util.DebugUtils;
import com.ss.android.framework.page.PageStateMonitor;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.optional.OptionalInitService;
import com.ss.android.utils.AppFlags;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.utils.device.NotchUtils;

import org.json.JSONObject;

public class PostLaunchInitializer implements InitTask {
    @Override
    public void init(final Application app) {

        // Post a delayed task to background thread
        ThreadPoolExecutors.getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runLaunchTasks(app);
            }
        }, 7000);
    }

    @Override
    public void onEvent(String page) {
        // Only the exact page string bootFinished triggers the batch; a null page does not match.
        // The ArticleApplication instance is used because onEvent gets no Application.
        if (TextUtils.equals(page, "bootFinished")) {
            runLaunchTasks(ArticleApplication.getInstance());
        }
    }

    /**
     * Checked and set only inside the runnable posted to the work handler, so each instance runs
     * the batch once even when both triggers fire.
     */
    boolean started = false;

    public void runLaunchTasks(final Application app) {
        ThreadPoolExecutors.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    // 防止重复执行
                    return;
                }
                // Set before the disabled check, so a disabled run still counts as done and later
                // triggers do not retry.
                started = true;

                if (AppFlags.INSTANCE.isLaunchTaskDisabled()) {
                    return;
                }

                // Registered once with the batch. Every move to the background posts cache-clean
                // scheduling plus a config report, and every move to the foreground posts
                // cancellation of both clean jobs.
                PageStateMonitor.getInstance().addListener(new PageStateMonitor.Listener() {
                    @Override
                    public void onAppBackground(String page) {
                        ThreadPoolExecutors.getWorkHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ServiceLocator.getService(CacheJobScheduler.class).scheduleCleanCacheJob();
                                ServiceLocator.getService(CacheJobScheduler.class).scheduleIdleCleanCacheJob();
                                reportSavedConfig(app);
                            }
                        });
                    }

                    @Override
                    public void onAppForeground(String page) {
                        ThreadPoolExecutors.getWorkHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ServiceLocator.getService(CacheJobScheduler.class).cancelCleanCacheJob();
                                ServiceLocator.getService(CacheJobScheduler.class).cancelIdleCleanCacheJob();
                            }
                        });
                    }
                });

                Application application =  app;
                // The value returned by AppCore.getInstance is not used; only the call is made,
                // before StartupService runs.
                AppCore.getInstance();
                ServiceLocator.getService(StartupService.class).onStartup(application);

                // The launch time is recorded before the app-active event is sent.
                ServiceLocator.getService(AppActiveService.class).markAppLaunchTime(AppLaunchInfo.startTime);
                ServiceLocator.getService(AppActiveService.class).sendAppActiveEvent(application, "From App Launch");
                ServiceLocator.getService(CacheJobScheduler.class).scheduleJobs();
                ServiceLocator.getService(PushJobScheduler.class).scheduleJobs();

                ServiceLocator.getService(JobStarterService.class).startJob(app);
                ServiceLocator.getService(FlagService.class).setFlag(false);
                ServiceLocator.getService(SyncWakeService.class).initSyncWakeJob(application);
                ServiceLocator.getService(PushSdkSettingsService.class).initPushSdkSettings(application);

                // The GPS state event is sent only when the gate allows it.
                if (ServiceLocator.getService(FeatureGate.class).isLocationStatusReportEnabled()) {
                    reportLocationStatus(application);
                }

                if (!ServiceLocator.getService(FeatureGate.class).skipOptionalInit()) {
                    ServiceLocator.getService(OptionalInitService.class).init(app);
                }

                // Any Throwable from push init is reported, so the steps after it still run.
                try {
                    ServiceLocator.getService(PushInitService.class).init();
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }

                // On the background pool the preloader runs initCache, loadSettings and
                // startPreload in that order; an exception stops the remaining steps and is
                // reported.
                ThreadPoolExecutors.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Preloader videoPreloader =
                                ServiceLocator.requireService(VideoCommonService.class).getVideoPreloader();
                            videoPreloader.initCache();
                            videoPreloader.loadSettings();
                            videoPreloader.startPreload();
                        } catch (Exception e) {
                            StatisticReporter.reportException(e);
                        }
                    }
                });
                ServiceLocator.getService(AlarmTriggerService.class).uploadAlarmTriggerTime(app);

                // The result is discarded.
                NotchUtils.hasNotch(application);

                // Only debuggable builds, and only from KITKAT (API 19), where
                // WebView.setWebContentsDebuggingEnabled first appears; any Throwable is ignored.
                if (DebugUtils.isDebuggable()) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            WebView.setWebContentsDebuggingEnabled(true);
                        }
                    } catch (Throwable throwable) {
                        //keep silent
                    }
                }
            }
        });
    }


    /**
     * A non-empty saved config is parsed, tracked as a ConfigReportEvent and then replaced with
     * "", so the next background switch does not report it again; an empty one does nothing. The
     * check and clear hold the config store's lock.
     */
    void reportSavedConfig(Application app) {
        String lastConfig =
            ServiceLocator.getService(ConnectionStatusProvider.class).getConfigStore().getLastConfig();

        synchronized (ServiceLocator.getService(ConnectionStatusProvider.class)
            .getConfigStore()) {
            if (!StringUtils.isEmpty(lastConfig)) {
                JSONObject json = JsonParser.parse(lastConfig);
                EventTracker.track(app, new ConfigReportEvent(json));
                ServiceLocator.getService(ConnectionStatusProvider.class).getConfigStore()
                    .setLastConfig("");
            }
        }
    }

    void reportLocationStatus(Context context) {
        // Sends 1 when the GPS or network provider is enabled, otherwise 0.
        EventTracker.track(context, new GpsState(isLocationEnabled(context) ? 1 : 0));
    }

    /**
     * Gives false when there is no LocationManager, when a SecurityException is thrown, or when
     * both providers are off. For example, GPS off with network on gives true.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                // 获取gps定位方式是否可用
                boolean gps =
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                boolean network =
                    locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                if (gps || network) {
                    return true;
                }
            } catch (SecurityException e) {
                //keep silent
            }
        }
        return false;
    }

}
