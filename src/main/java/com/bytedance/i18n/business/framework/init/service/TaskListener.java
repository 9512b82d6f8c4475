package com.bytedance.i18n.business.framework.init.service;

/** Told when an init task has run; the default does nothing. */
public interface TaskListener {

  default void onTaskFinished(String name) {}
}
