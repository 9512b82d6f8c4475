package com.bytedance.i18n.business.framework.init.service;

/** Told when the app's init has run; each step has a default that does nothing. */
public interface InitListener {

  default void onInitFinished() {}
}
