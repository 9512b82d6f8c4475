/*
 * Runs launch setup on the calling thread. It hooks activity lifecycle callbacks, initializes the
 * cache with a listener that refreshes the cache user id, registers a login-success handler,
 * raises the stored launch count and marks the launch. Heavier work is posted to the work handler
 * 7000 ms later: install and launch attribution sync, reading injected source info, image loader
 * init and preconnecting to a fixed host list. The preconnects then move again, from the work
 * handler to the shared executor. Subclasses can override getHostNames or scheduleHostPing to
 * change which hosts are preconnected or how that work is scheduled.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.agilelogger.ALog;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.spipe.LoginStateListener;
import com.ss.android.application.social.account.business.model.AccountUser;
import com.ss.android.application.social.account.business.model.callback.LoginCallback;
import com.ss.android.application.social.account.business.view.AccountListener;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.buzz.account.BuzzAccountPrefHolder;
import com.ss.android.buzz.context.AppLaunchDetector;
import com.ss.android.buzz.event.BuzzEvents.SourceHookInfo;
import com.ss.android.buzz.lifecycle.ActivityDelegateManager;
import com.ss.android.buzz.lifecycle.BuzzActivityLifecycleCallbacks;
import com.ss.android.buzz.util.AttributionHelper;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.imageloader.base.ImageLoader;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.helolayer.a.ActivityLayerCallbacks;
import com.ss.android.i18n.apkinjector.impl.v2.ApkInjectInfoReader;
import com.ss.android.i18n.cache.I18nCache;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.utils.AccountSwitchState;
import com.ss.android.utils.ConfigKey;

public class AppLaunchInitializer implements InitTask {

    private final String[] hostNames =
        new String[]{"www.site-one.example",
            "static.site-two.example",
            "metrics.site-three.example",
            "media.site-four.example",
            "api.site-five.example",
            "assets.site-six.example"};

    @Override
    public void init(final Application app) {
        ServiceLocator.getService(ActivityDelegateManager.class).init(app);
        // ActivityLayerCallbacks is registered before BuzzActivityLifecycleCallbacks, so the
        // platform calls it first for each activity event, and both are registered only after
        // ActivityDelegateManager has been initialized.
        app.registerActivityLifecycleCallbacks(new ActivityLayerCallbacks());
        app.registerActivityLifecycleCallbacks(new BuzzActivityLifecycleCallbacks());

        // Post a delayed task to background thread
        ThreadPoolExecutors.getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 7000 ms delay keeps attribution, injected-info reading, image loader init
                // and preconnects out of the launch path; they run on the work handler's thread,
                // after the rest of init has returned.
                initTrackingAndSource(app);
            }
        }, 7000);

        initCacheAndAccountListener();

        registerAccountCallbacks();

        // increase the launch count
        BuzzSharedPrefModel.INSTANCE.getBuzzAppLaunchTime().setValue(BuzzSharedPrefModel.INSTANCE.getBuzzAppLaunchTime().getValue() + 1);
        // By this point the stored launch count has gone up by one for this init call, for example
        // from 4 to 5, and only then is the launch marked.
        AppLaunchDetector.INSTANCE.markLaunched();
    }

    private void initTrackingAndSource(final Application app) {
        // Both syncs get the same context, network client and config value, and run one after the
        // other on the work thread: install info first, then launch info.
        AttributionHelper.INSTANCE.syncInstallInfo(
            AppHolder.appContext,
            NetworkClient.getInstance(),
            ServiceLocator.getService(ConfigKey.class).get());

        AttributionHelper.INSTANCE.syncLaunchInfo(
            AppHolder.appContext,
            NetworkClient.getInstance(),
            ServiceLocator.getService(ConfigKey.class).get());

        // TextUtils.isEmpty is true for both null and "", so either result only writes a debug
        // log; any other string is sent as a SourceHookInfo event.
        String inject = ApkInjectInfoReader.INSTANCE.read(app);

        if (!TextUtils.isEmpty(inject)) {
            ALog.d("source_hook_info", "read inject info suc");
            EventTracker.track(new SourceHookInfo(inject));
        } else {
            ALog.d("source_hook_info", "inject info is empty");
        }

        // init image loader
        ImageLoader.getInstance().init(app);

        // Preconnecting comes last, after image loader init, and is moved onto the executor so
        // that the slow network calls do not hold up the work handler.
        scheduleHostPing();
    }

    private void registerAccountCallbacks() {
        // onError is empty, so a failed login leaves all three account flags as they were.
        ServiceLocator.getService(LoginStateListener.class).onLoginSuccess(new LoginCallback() {
            @Override
            public void onError(int status, String message) {
            }

            @Override
            public void onSuccess() {
                // On a successful login, the login-changed flag is set, a pending account switch
                // is cleared, and highlight-loaded is reset so that the check in
                // MainStartupInitializer.initAccountHighlight sees the highlights as not loaded.
                BuzzAccountPrefHolder.INSTANCE.setLoginChanged(true);
                AccountSwitchState.INSTANCE.setPending(false);
                BuzzAccountPrefHolder.INSTANCE.setHighlightLoaded(false);
            }
        });
    }


    /**
     * Protected hook; by default it runs pingHosts once on the shared executor.
     */
    protected void scheduleHostPing() {
        ThreadPoolExecutors.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                pingHosts();
            }
        });
    }

    private void pingHosts() {
        for (String host : getHostNames()) {
            // Any Throwable from one host is swallowed, so the remaining hosts are still
            // preconnected.
            try {
                NetworkClient.getInstance().preconnect("https://" + host);
            } catch (Throwable err) {
                //keep silent
            }
        }
    }

    protected String[] getHostNames() {
        return hostNames;
    }

    private void initCacheAndAccountListener() {
        I18nCache.getInstance().init(false);
        // The cache is initialized before the listener is added, so the first refresh callback
        // already has an initialized cache to write the user id into.
        SpipeData.getInstance().addAccountListener(new AccountListener() {
            @Override
            public void onAccountRefresh(boolean resultOK, int flag, AccountUser accountUser) {
                // Runs on every refresh whatever resultOK and flag are, and replaces the cache
                // user id with the current SpipeData user id turned into text.
                I18nCache.getInstance().setUserId(String.valueOf(SpipeData.getInstance().getUserId()));
            }
        });
    }

    /**
     * Does nothing; this task acts only through init.
     */
    @Override
    public void onEvent(String page) {

    }
}
