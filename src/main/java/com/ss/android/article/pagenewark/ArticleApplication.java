package com.ss.android.article.pagenewark;

import android.app.Application;
import android.os.Looper;

import com.bd.i18n.lib.login.impl.SubscriberIndex;
import com.bytedance.i18n.business.detail.DetailEventIndex;
import com.bytedance.i18n.business.eventbus.AppSubscriberIndex;
import com.bytedance.i18n.business.eventindex.ArticleEventIndex;
import com.bytedance.i18n.business.framework.init.service.ActivityCallbacksService;
import com.bytedance.i18n.business.framework.init.service.BootService;
import com.bytedance.i18n.business.mainpage.EventBusIndex;
import com.bytedance.i18n.business.opinions.OpinionsSubscriberIndex;
import com.bytedance.i18n.business.search.SearchSubscriberIndex;
import com.bytedance.i18n.business.topbuzzBase.TopbuzzBaseSubscriberIndex;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's Application: BaseApplication holds the instance; getInst and getInstance hand it out
 * as an ArticleApplication. onCreate runs the boot chain of the BootService that ServiceLocator
 * finds: monitors, the tasks of every process, the tasks of this process, and the boot-finished
 * event once the main thread is first idle.
 */
public class ArticleApplication extends BaseApplication {

  public static ArticleApplication getInst() {
    return (ArticleApplication) BaseApplication.getInst();
  }

  public static ArticleApplication getInstance() {
    return (ArticleApplication) BaseApplication.getInstance();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    installEventBus();
    runBootChain(this);
  }

  /** Builds the default EventBus with the app's subscriber indexes, before anything registers on it. */
  static void installEventBus() {
    try {
      EventBus.builder().addIndex(new SearchSubscriberIndex()).addIndex(new SubscriberIndex()).addIndex(new ArticleEventIndex())
          .addIndex(new EventBusIndex())
          .addIndex(new DetailEventIndex())
          .addIndex(new TopbuzzBaseSubscriberIndex())
          .addIndex(new AppSubscriberIndex())
          .addIndex(new OpinionsSubscriberIndex())
          .installDefaultEventBus();
    } catch (EventBusException e) {
      // The default bus of this process is built already (a second Application in tests).
    }
  }

  /**
   * Registers the activity callbacks that the ActivityCallbacksService implementations give, then
   * runs the boot steps in order; without a registered BootService there are no steps to run.
   */
  static void runBootChain(Application app) {
    for (ActivityCallbacksService callbacks : ServiceLocator.loadAll(ActivityCallbacksService.class)) {
      app.registerActivityLifecycleCallbacks(callbacks.getActivityLifecycleCallbacks());
    }
    final BootService boot = ServiceLocator.loadFirstOrNull(BootService.class);
    if (boot == null) {
      return;
    }
    boot.initMonitor(app);
    boot.onMonitorApplicationInit();
    boot.initCommon(app);
    boot.initMainProcess(app);
    boot.initSecondaryProcess(app);
    boot.initNonMainProcess(app);
    Looper.myQueue().addIdleHandler(() -> {
      boot.onBootFinished();
      return false;
    });
  }
}
