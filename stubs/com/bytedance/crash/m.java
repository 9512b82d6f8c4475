// Stands in for the crash SDK's (npth) ALog hook, which is not rebuilt. No crash is uploaded: on an
// uncaught exception the log is flushed through the callback and the log files that a report
// would carry are written to android.util.Log, then the previous handler runs.
package com.bytedance.crash;

import android.util.Log;

import java.io.File;

public class m {

  private static volatile String sLogDir;
  private static volatile d sFlush;
  private static volatile com.bytedance.crash.a.b sCollector;
  private static boolean sInstalled;

  /** Hooks the log of folder logDir into crash handling. */
  public static synchronized void a(String logDir, d flush, com.bytedance.crash.a.b collector) {
    sLogDir = logDir;
    sFlush = flush;
    sCollector = collector;
    if (sInstalled) {
      return;
    }
    sInstalled = true;
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
      try {
        if (sFlush != null) {
          sFlush.a();
        }
        if (sCollector != null) {
          for (File f : sCollector.a(sLogDir)) {
            Log.e("CrashALog", "log file for the crash: " + f.getAbsolutePath());
          }
        }
      } catch (Throwable ignored) {
      }
      if (previous != null) {
        previous.uncaughtException(thread, error);
      }
    });
  }

  /** The log folder last hooked; null before. */
  public static String a() {
    return sLogDir;
  }
}
