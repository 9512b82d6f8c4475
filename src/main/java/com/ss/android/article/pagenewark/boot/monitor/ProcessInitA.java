package com.ss.android.article.pagenewark.boot.monitor;

import android.app.Application;
import android.util.Log;

import com.bytedance.i18n.business.framework.init.service.InitTask;
import com.ss.android.application.startprotector.record.CrashRecord;
import com.ss.android.application.startprotector.record.CrashRecordStore;
import com.ss.android.article.pagenewark.boot.lifecycle.AppActivityLifecycleCallbacks;
import com.ss.android.utils.ErrorReporter;

/**
 * Crash capture for every process: an uncaught exception is reported through ErrorReporter, kept as
 * a start protector crash record (a Java crash, type 0, and whether a page of the app was up) and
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
        new CrashRecordStore().insert(new CrashRecord(String.valueOf(error.getMessage()), Log.getStackTraceString(error),
            0, AppActivityLifecycleCallbacks.isForeground() ? 1 : 0));
      } catch (Throwable ignored) {
        // Reporting must not hide the crash.
      }
      if (previous != null) {
        previous.uncaughtException(thread, error);
      }
    });
  }
}
