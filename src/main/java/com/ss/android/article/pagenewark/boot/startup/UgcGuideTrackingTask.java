/*
 * Startup task that forwards page enter and leave events from PageTracker to PageStatService and
 * may show the UGC guide. Each page enter increments a counter. On test-channel builds with the
 * guide enabled, the first page enter schedules a guide check 10 seconds later on the main looper.
 * Later enters ask InstallController to show the guide at once. The delayed check runs only if the
 * app is not in the background by then.
 */
package com.ss.android.article.pagenewark.boot.startup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.statistic.PageStatService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.ugc.cyrorex.InstallController;
import com.ss.android.framework.page.PageTracker;

import java.util.concurrent.TimeUnit;

public class UgcGuideTrackingTask implements InitTask {

  void scheduleUgcGuideCheck(final Application application) {
    // TimeUnit converts 10 seconds to 10000 ms for postDelayed.
    long delayTime = TimeUnit.SECONDS.toMillis(10);
    new Handler(Looper.getMainLooper()).postDelayed(() -> showUgcGuideIfIdle(application), delayTime);
  }

  private static void showUgcGuideIfIdle(final Application application) {
    // Skipping while backgrounded means a user who left within the 10 seconds gets no guide from
    // this check.
    if (!PageTracker.getInstance().isInBackground()) {
      ServiceLocator.getService(InstallController.class).tryShowGuide(false, application);
    }
  }

  /**
   * Counts every page enter, including those where the guide conditions are false.
   */
  int pageShowCount = 0;

  @Override
  public void init(final Application application) {
    PageTracker.getInstance().addListener(new PageTracker.PageListener() {
      @Override
      public void onPageLeave(String id) {
        ServiceLocator.getService(PageStatService.class).onPageLeave(application, id);
      }

      @Override
      public void onPageEnter(String id) {
        pageShowCount++;
        ServiceLocator.getService(PageStatService.class).onPageEnter(application, id);

        if (UrlGlobals.isTestChannel && ServiceLocator.getService(InstallController.class).isGuideEnabled()) {
          // Only the first enter is delayed; if the guide becomes enabled later, the count is
          // already past 1 and the guide is tried immediately.
          if (pageShowCount == 1) {
            scheduleUgcGuideCheck(application);
          } else {
            ServiceLocator.getService(InstallController.class).tryShowGuide(false, application);
          }
        }
      }
    });
  }

  @Override
  public void attachProcess(String processName) {
    // Nothing to do.
  }
}
