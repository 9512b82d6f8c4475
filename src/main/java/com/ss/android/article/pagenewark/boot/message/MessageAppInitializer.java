/*
 * When the message-app flag is on, it posts MessageAppManager's delayable application init to the
 * background pool and returns at once; otherwise init does nothing. Events are ignored.
 */
package com.ss.android.article.pagenewark.boot.message;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.pushmanager.client.MessageAppManager;
import com.ss.android.utils.AppFlags;

public class MessageAppInitializer implements InitTask {
    @Override
    public void init(final Application application) {
        // The flag is read on the calling thread at init time, before anything is posted.
        if (!AppFlags.INSTANCE.isMessageAppEnabled()) {
            return;
        }

        ThreadPoolExecutors.runOnBackground(new Runnable() {
            @Override
            public void run() {
                MessageAppManager.inst().initOnApplicationCanDelay(application);
            }
        });
    }

    @Override
    public void onEvent(String page) {

    }
}
