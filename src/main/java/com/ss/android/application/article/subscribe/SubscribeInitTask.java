/*
 * At startup, points the shared activity slots at the source list and category list screens. It
 * then runs the subscribe module's initialization on a background thread task, holding this task's
 * lock.
 */
package com.ss.android.application.article.subscribe;

import com.bytedance.i18n.business.framework.init.service.ServiceStartable;
import com.ss.android.application.article.subscribe.category.SubscribeCategoryListActivity;
import com.ss.android.network.threadpool.ThreadTask;

public class SubscribeInitTask implements ServiceStartable, Runnable {

  @Override
  public void start() {
    SubscribeActivities.sourceListActivity = SubscribeSourceListActivity.class;
    SubscribeActivities.moreSourceActivity = SubscribeCategoryListActivity.class;
    ThreadTask.execute(this::run);
  }

  @Override
  public void run() {
    synchronized (this) {
      SubscribeInitializer.initSubscribeModule();
    }
  }
}
