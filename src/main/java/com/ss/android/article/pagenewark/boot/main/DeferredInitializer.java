/*
 * Picks one startup step by app flavour. Outside the buzz app it runs the DeferredTaskInitializer
 * service; in the buzz app it initializes ExtraClientParamUtil instead. Events are ignored.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.DeferredTaskInitializer;
import com.bytedance.i18n.business.framework.init.service.ExtraClientParamUtil;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;

public class DeferredInitializer implements InitTask {
    @Override
    public void init(Application app) {
        // The branches exclude each other, so the buzz app never runs DeferredTaskInitializer
        // here, and other builds never initialize ExtraClientParamUtil.
        if (!UrlGlobals.IS_BUZZ_APP) {
            DeferredTaskInitializer deferredTaskInitializer =
                ServiceLocator.getService(DeferredTaskInitializer.class);
            deferredTaskInitializer.run();
        } else {
            runDeferredTask();
        }
    }

    private void runDeferredTask() {
        ExtraClientParamUtil extraClientParamUtil =
            ServiceLocator.getService(ExtraClientParamUtil.class);
        extraClientParamUtil.init();
    }

    @Override
    public void onEvent(String page) {

    }
}
