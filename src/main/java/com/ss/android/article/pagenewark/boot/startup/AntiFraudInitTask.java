/*
 * Startup task that sets the BlinkFeed provider, installs the network client, initializes the
 * anti-fraud holder and runs the SDK init services. The network client from NetClientProvider is
 * set before AntiFraudHolder and the SDK services initialize. SdkInitService runs in every
 * process, while MainProcessSdkService runs only in the main process. attachProcess does nothing.
 */
package com.ss.android.article.pagenewark.boot.startup;

import android.app.Application;

import com.bytedance.common.antifraud.AntiFraudHolder;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientProvider;
import com.bytedance.i18n.business.framework.legacy.service.sdk.MainProcessSdkService;
import com.bytedance.i18n.business.framework.legacy.service.sdk.SdkInitService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.htc.blinkfeed.plugin.BlinkFeedProviderManager;
import com.ss.android.article.pagenewark.boot.blinkfeed.AppBlinkFeedProvider;
import com.ss.android.network.NetworkClient;
import com.ss.android.utils.AppFlags;

public class AntiFraudInitTask implements InitTask {

  @Override
  public void init(Application application) {
    BlinkFeedProviderManager.sBlinkFeedProvider = new AppBlinkFeedProvider();

    NetworkClient.setNetClient(ServiceLocator.getService(NetClientProvider.class).getNetClient());
    // Called after NetworkClient has a client, so the holder's setup can use the network client.
    AntiFraudHolder.INSTANCE.init(application);

    ServiceLocator.getService(SdkInitService.class).init(application);

    // Other processes skip the main-process SDK setup.
    if (AppFlags.INSTANCE.isMainProcess()) {
      ServiceLocator.getService(MainProcessSdkService.class).init();
    }
  }

  @Override
  public void attachProcess(String processName) {
    // Nothing to do.
  }
}
