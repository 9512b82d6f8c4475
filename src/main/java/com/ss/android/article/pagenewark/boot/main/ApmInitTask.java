/*
 * Startup task that builds a configuration through chained calls on short-named library types and
 * passes it, with the Application, into another such call; onEvent ignores every page.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;

public class ApmInitTask implements InitTask {

    @Override
    public void init(Application application) {
        com.bytedance.apm.config.b.a_2 configBuilder = com.bytedance.apm.config.b.s();
        configBuilder.a(com.bytedance.apm.config.a_2.f().a(false).b(true).a(100000L).c(true).a());
        configBuilder.a(true);
        com.bytedance.apm.a_2.a().a(application, configBuilder.a());
    }

    @Override
    public void onEvent(String page) {

    }
}
