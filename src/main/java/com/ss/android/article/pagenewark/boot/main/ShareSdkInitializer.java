/*
 * Sets up sharing and settings at launch in a fixed order. It initializes the share SDK service
 * with the app key and secret and registers a client key object with the open SDK. It then
 * initializes preferences, builds an AppSettingsManager from the settings provider, loads it and
 * stores it on the BaseApplication. Last, it installs the application hook and reports any
 * failure.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;

import com.bytedance.i18n.android.audio.service.application.ApplicationHook;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.init.service.PrefsInitService;
import com.bytedance.i18n.business.framework.init.service.SettingsProviderService;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.sdk.open.aweme.b_2;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.article.share.sdk.ShareSdkService;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.utils.ErrorReporter;

public class ShareSdkInitializer implements InitTask {
    @Override
    public void init(Application app) {
        ShareSdkService shareSharedPrefHelper =
            ServiceLocator.getService(ShareSdkService.class);
        shareSharedPrefHelper.init(ArticleApplication.getInstance(),
            UrlGlobals.SHARE_APP_KEY,
            UrlGlobals.SHARE_APP_SECRET);

        com.bytedance.sdk.open.aweme.a_2.a(new
            b_2("YOUR_CLIENT_KEY"));

        PrefsInitService sharedSharedPreferences =
            ServiceLocator.getService(PrefsInitService.class);
        sharedSharedPreferences.init();

        AppSettingsManager instance =
            new AppSettingsManager();
        // The provider is set before load, and the manager is placed on BaseApplication only after
        // load returns.
        instance.setProvider(ServiceLocator.getService(SettingsProviderService.class).getProvider());
        instance.load();
        BaseApplication.getInstance().appSettingsManager = instance;

        // A missing or failing hook is reported instead of thrown; as the last step, its failure
        // skips nothing else.
        try {
            ServiceLocator.requireService(ApplicationHook.class)
                .install(app);
        } catch (Exception exp) {
            ErrorReporter.report(exp);
        }
    }

    @Override
    public void onEvent(String page) {

    }
}
