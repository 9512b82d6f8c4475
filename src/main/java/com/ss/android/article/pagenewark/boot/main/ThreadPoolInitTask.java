/*
 * Startup task that, on init, looks up the registered ThreadPoolConfigService, reads its thread
 * pool configuration once and passes it to the static ThreadPoolExecutors.setConfig; onEvent
 * ignores every page it receives.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.init.service.ThreadPoolConfigService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.network.threadpool.ThreadPoolExecutors;

public class ThreadPoolInitTask implements InitTask {
    @Override
    public void init(Application application) {
        ThreadPoolExecutors.setConfig(ServiceLocator.getService(ThreadPoolConfigService.class).getThreadPoolConfig());
    }

    @Override
    public void onEvent(String page) {

    }
}
