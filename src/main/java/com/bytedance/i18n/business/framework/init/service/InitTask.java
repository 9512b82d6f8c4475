package com.bytedance.i18n.business.framework.init.service;

import android.app.Application;

/**
 * One step of the app's start: the Application's chain runs init on each task, then tells each
 * task the scenes (pages) that open with onEvent. A task overrides init or execute (init hands on
 * to execute), and onEvent or onScene (onEvent hands on to onScene); attachProcess is told the
 * name of the process that starts.
 */
public interface InitTask {

  default void init(Application application) {
    execute(application);
  }

  default void execute(Application application) {
  }

  default void onEvent(String page) {
    onScene(page);
  }

  default void onScene(String scene) {
  }

  default void attachProcess(String processName) {
  }
}
