package com.bytedance.i18n.business.framework.init.service;

import android.app.Activity;

/** What the app's init takes: whether it runs off the main thread, the main page, listeners, and a task. */
public interface InitParams {

  void setAsync(boolean async);

  Class<? extends Activity> getMainActivityClass();

  void setMainActivityClass(Class<? extends Activity> activityClass);

  void setInitListener(InitListener listener);

  void setTaskListener(TaskListener listener);

  void setTask(Runnable runnable);
}
