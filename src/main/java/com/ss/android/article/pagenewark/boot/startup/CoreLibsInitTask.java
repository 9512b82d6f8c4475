package com.ss.android.article.pagenewark.boot.startup;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientInitService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.util.hook.handler.MessageHandlerHook;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.app.AppContextHolder;

/**
 * Initializes core library.
 */
public class CoreLibsInitTask implements InitTask {

  /**
   * Sets up the app context holder, toasts, the message handler hook, the network client and the API clients, in
   * that order.
   */
  @Override
  public void init(Application application) {
    AppContextHolder.init(application);
    ToastUtils.init(application);

    MessageHandlerHook.install();

    // Bootstrap network library; the API clients add the common params from the app's context.
    ServiceLocator.getService(NetClientInitService.class).init(application);
    BaseApiClient.init(application);
  }

  @Override
  public void attachProcess(String processName) {
    // Nothing to do.
  }
}
