/*
 * Only in the buzz app, and only when the feature-lifecycle flag is on, it fetches the
 * FeatureService dependency and runs prepare and then reset on it; events are ignored.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.FeatureLifecycle;
import com.bytedance.i18n.business.framework.init.service.FeatureService;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.utils.AppFlags;

public class DebugAccountInitializer implements InitTask {
    @Override
    public void init(Application app) {
        if (UrlGlobals.IS_BUZZ_APP) {
            if (AppFlags.INSTANCE.isFeatureLifecycleEnabled()) {
                FeatureService featureService =
                    ServiceLocator.getService(FeatureService.class);
                FeatureLifecycle featureLifecycle = featureService.getDependency();
                // When the dependency is null, nothing runs; otherwise prepare always comes before
                // reset.
                if (featureLifecycle != null) {
                    featureLifecycle.prepare();
                    featureLifecycle.reset();
                }
            }
        }
    }

    @Override
    public void onEvent(String page) {

    }
}
