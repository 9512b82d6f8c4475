/*
 * Moves most startup work off the calling thread; init only posts initAfterLaunch to the worker
 * pool. There, app controller setup, the flavour-specific preloads and the lazy topbuzz tasks are
 * each handed to another pool thread, so they run alongside the rest instead of before it. The
 * remaining steps run inline: video engine init and optional config, then, for the buzz app, a
 * settings refresh, the client A/B list and account highlights. After those come the stream-domain
 * A/B step and, from API 26, an early autofill service fetch. Several steps catch and report their
 * exceptions so that later steps still run.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.autofill.AutofillManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.init.service.LaunchService;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkSettingsService;
import com.bytedance.i18n.business.service.feed.init.BasicDataIniter;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.userguide.DisplaySettingsModel;
import com.ss.android.application.article.share.base.ShareConfigHolder;
import com.ss.android.application.communitystatus.UgcAccountStatusManager;
import com.ss.android.application.controller.AppControllerHolder;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.article.pagenewark.boot.controller.ArticleController;
import com.ss.android.buzz.BuzzAccountSpModel;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.buzz.account.BuzzAccountPrefHolder;
import com.ss.android.buzz.guide.UgcGuideModel;
import com.ss.android.buzz.highlight.HighLightStore;
import com.ss.android.buzz.lifecycle.FacebookAccountInfoUpdater;
import com.ss.android.buzz.navigation.BuzzNavigator;
import com.ss.android.buzz.ug.settings.refresh.Refreshable;
import com.ss.android.buzz.util.clientab.ClientABTestManager;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.i18n.cache.I18nCache;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.ttvideo.wrapper.VideoEngineWrapper;
import com.ss.android.utils.app.AppStateManager;

public class MainStartupInitializer implements InitTask {

    @Override
    public void init(final Application app) {
        // perform time-consuming task in background thread
        ThreadPoolExecutors.runOnWorker(new Runnable() {
            @Override
            public void run() {
                initAfterLaunch(app);
            }
        });
    }

    private void initAfterLaunch(final Application app) {
        // make some core modules
        initCoreTasks(app);

        // initCoreTasks, initBuzzTasks, initTopbuzzTasks and initTopbuzzLate only post work and
        // return, so this order fixes when each task is posted, not when it finishes. The lines
        // below can run before any of that work is done.
        initBuzzTasks(app);
        initTopbuzzTasks(app);

        initTopbuzzLate(app);

        // init image loader
        ImageLoader.getInstance();

        // The engine is initialized before any config is applied to it.
        VideoEngineWrapper.INSTANCE.init(app);

        // Config is applied only when the network setting allows it. If requireService or
        // applyEngineConfig throws, the exception is reported and the engine keeps the state its
        // init gave it.
        if (ServiceLocator.getService(NetworkSettingsService.class).isVideoEngineConfigEnabled()) {
            try {
                VideoCommonService videoCommonService =
                    ServiceLocator.requireService(VideoCommonService.class);
                VideoEngineWrapper.INSTANCE.applyEngineConfig(videoCommonService.getEngineConfig());
            } catch (Exception e) {
                StatisticReporter.reportException(e);
            }
        }

        // Buzz-only steps, run in this order: settings refresh, A/B list init, then account
        // highlights.
        if (UrlGlobals.IS_BUZZ_APP) {
            ServiceLocator.getService(Refreshable.class).refresh();

            // initialize a/b list
            ClientABTestManager.INSTANCE.ensureInitialized();

            // init account ext data - highlights
            initAccountHighlight();
        }

        // The client A/B test of the stream domain enters its group (sent as enter_client_ab) and
        // pings that group's domain; a failed ping is reported.
        try {
            StreamDomainConfig.applyStreamDomainAb();
        } catch (Exception e) {
            // Reporting instead of rethrowing keeps the autofill step below reachable.
            StatisticReporter.reportException(e);
        }

        // AutofillManager exists only from API 26, so older devices skip this fetch.
        if (Build.VERSION.SDK_INT >= 26) {
            // fetched only so that the service is created early
            app.getSystemService(AutofillManager.class);
        }
    }

    private void initCoreTasks(final Application app) {
        // This is already on a worker thread; it posts the controller setup to yet another worker
        // run.
        ThreadPoolExecutors.runOnWorker(new Runnable() {
            @Override
            public void run() {
                MainStartupInitializer.initAppController(app);
            }
        });
    }

    /**
     * The controller is assigned before AppControllerHolder.init is called. The method is static
     * so the posted runnable can call it without the outer instance.
     */
    private static void initAppController(final Application app) {
        // make some core modules
        AppControllerHolder.controller = new ArticleController();
        AppControllerHolder.init(app);
    }

    private void initBuzzTasks(final Application app) {
        // On the background pool: enables vector drawables from resources, initializes the
        // navigator, runs the router launch step for non-buzz builds only, then copies the current
        // SpipeData user id into the cache as text.
        ThreadPoolExecutors.runOnBackground(new Runnable() {
            @Override
            public void run() {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
                BuzzNavigator.Companion.getInstance().init();
                if (!(UrlGlobals.IS_BUZZ_APP)) {
                    TopBuzzRouter.INSTANCE.initOnLaunch(app);
                }
                I18nCache.getInstance().setUserId(String.valueOf(SpipeData.getInstance().getUserId()));
            }
        });
    }

    private void initTopbuzzTasks(final Application app) {
        // Most reads here discard their results; the lines exist for the loading each call does.
        ThreadPoolExecutors.runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (!UrlGlobals.IS_BUZZ_APP) {
                    TopBuzzRouter.INSTANCE.preloadConfigs();
                }

                BuzzSharedPrefModel.INSTANCE.getApkShareEnableInterval();
                ((BuzzSharedPrefModel.UgDialogDetailsConfig) BuzzSharedPrefModel.INSTANCE
                    .getUgDialogDetailsConfig().read()).getLimitCount();

                BuzzSharedPrefModel.INSTANCE.getBdlocationConfig().read();
                BuzzSharedPrefModel.INSTANCE.getBuzzDialogManagerConfig().read();

                BuzzAccountSpModel.INSTANCE.getAccountInfo().read();
                BuzzAccountSpModel.INSTANCE.getAccountSettings().read();
                try {
                    // A missing or failing BasicDataIniter is caught. Its stack trace is printed
                    // only when UrlGlobals.DEBUG is set, and the steps below still run.
                    ServiceLocator.requireService(BasicDataIniter.class).init();
                } catch (Exception exp) {
                    if (UrlGlobals.DEBUG) {
                        exp.printStackTrace();
                    }
                }
                UgcGuideModel.INSTANCE.shouldShowGuide();
                if (UrlGlobals.IS_BUZZ_APP) {
                    // The account status check with the launch position is done only in the buzz
                    // app.
                    UgcAccountStatusManager.INSTANCE.checkStatus(true, UgcAccountStatusManager.Position.POS_LAUNCH);
                }

                ShareConfigHolder shareConfigHolder = ShareConfigHolder.getInstance();
                shareConfigHolder.configProvider.get().refresh();

                FacebookAccountInfoUpdater.INSTANCE.update();

                // cache appsFlyer data
                ArticleApplication.getInstance().getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getAll();

                // AppCore.onLaunch runs before LaunchService.onAppLaunch, and both run before the
                // launch helper and app state manager are initialized.
                AppCore.getInstance().onLaunch(ArticleApplication.getInstance());

                ServiceLocator.getService(LaunchService.class).onAppLaunch();
                AppCore.getInstance().launchHelper.init(ArticleApplication.getInstance());
                AppStateManager.getInstance().init();

                DisplaySettingsModel.getInstance().preInit();
            }
        });
    }

    private void initTopbuzzLate(final Application app) {
        // topbuzz 初始化惰性任务
        if (!UrlGlobals.IS_BUZZ_APP) {
            // Non-buzz builds only; the lazy tasks are posted so this method returns at once.
            ThreadPoolExecutors.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    TopBuzzRouter.INSTANCE.initLazyTasks();
                }
            });
        }
    }

    private void initAccountHighlight() {
        // Skipped when highlights are already marked loaded. The mark is set only after load
        // returns normally, so a failed load is reported and leaves the flag unset;
        // AppLaunchInitializer's login success also clears it.
        if (!BuzzAccountPrefHolder.INSTANCE.isHighlightLoaded()) {
            try {
                HighLightStore highLightStore =
                    ServiceLocator.requireService(HighLightStore.class);
                highLightStore.load();
                BuzzAccountPrefHolder.INSTANCE.markHighlightLoaded();
            } catch (Exception e) {
                StatisticReporter.reportException(e);
            }
        }
    }

    /**
     * Does nothing; this task acts only through init.
     */
    @Override
    public void onEvent(String page) {

    }
}
