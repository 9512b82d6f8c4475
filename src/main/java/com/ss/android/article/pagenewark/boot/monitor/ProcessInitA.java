package com.ss.android.article.pagenewark.boot.monitor;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.ss.android.utils.ErrorReporter;

/**
 * Crash capture for every process: an uncaught exception is reported through ErrorReporter and
 * then handed on to the handler that was there before, so the process still ends as usual.
 */
public class ProcessInitA implements InitTask {
  private static boolean installed;

  @Override
  public void init(Application application) {
    synchronized (ProcessInitA.class) {
      if (installed) {
        return;
      }
      installed = true;
    }
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
      try {
        ErrorReporter.report(error);
      } catch (Throwable ignored) {
        // Reporting must not hide the crash.
      }
      if (previous != null) {
        previous.uncaughtException(thread, error);
      }
    });
  }
}
