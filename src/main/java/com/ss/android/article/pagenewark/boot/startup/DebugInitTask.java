/*
 * Startup task that raises log verbosity in debug mode and, in the main process on a test channel,
 * finishes the FeatureLifecycle from FeatureService. attachProcess does nothing.
 */
package com.ss.android.article.pagenewark.boot.startup;

import android.app.Application;

import com.bytedance.common.utility.UtilityLogger;
import com.bytedance.i18n.business.framework.init.service.FeatureLifecycle;
import com.bytedance.i18n.business.framework.init.service.FeatureService;
import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.locator.ServiceLocator;
import com.htc.blinkfeed.Util;
import com.ss.android.common.util.DebugUtils;
import com.ss.android.utils.AppFlags;
import com.ss.android.utils.kit.Logger;

public class DebugInitTask implements InitTask {

  @Override
  public void init(Application application) {
    setupDebugLogging(application);
  }

  @Override
  public void attachProcess(String processName) {
    // Nothing to do.
  }

  private void setupDebugLogging(Application application) {
    if (DebugUtils.isDebugMode()) {
      // Level 2 is applied to Logger and UtilityLogger alike, and BlinkFeed's logger is switched
      // on with them.
      Logger.setLogLevel(2);
      Util.DebugLoger.setDebug(true);
      UtilityLogger.setLogLevel(2);
    }

    if (AppFlags.INSTANCE.isMainProcess()) {
      FeatureLifecycle lifecycle = ServiceLocator.getService(FeatureService.class).getDependency();
      // With no lifecycle dependency there is nothing to finish, so the method returns early.
      if (lifecycle == null) {
        return;
      }

      // Only test-channel builds finish the lifecycle; other builds leave it running.
      if (UrlGlobals.isTestChannel) {
        lifecycle.finish();
      }
    }
  }
}
