// Stands in for the agile logger SDK (ALog: buffered log files on the device), which is not
// rebuilt. Messages go to android.util.Log; the level and the config are kept.
package com.ss.android.agilelogger;

import android.util.Log;

import com.ss.android.agilelogger.a_2.a_3;

public class ALog {

  /** The config last applied with a(a_3.Config); null before. */
  public static a_3.Config a;

  private static volatile int sLevel = Log.VERBOSE;
  private static volatile boolean sDebug;
  private static volatile boolean sOpen = true;
  private static volatile String sSkipClass;

  /** Sets the lowest level that is written, as android.util.Log's levels. */
  public static void a(int level) {
    sLevel = level;
  }

  /** Debug mode writes every level. */
  public static void a(boolean debug) {
    sDebug = debug;
  }

  /** The logger class whose frames are skipped when the caller is looked up. */
  public static void a(String skipClassName) {
    sSkipClass = skipClassName;
  }

  /** Applies a config and opens the log. */
  public static void a(a_3.Config config) {
    a = config;
    sOpen = true;
  }

  /** Flushes what is buffered; android.util.Log buffers nothing. */
  public static void b() {
  }

  /** Closes the log; later messages are dropped. */
  public static void d() {
    sOpen = false;
  }

  public static void d(String tag, String msg) {
    if (sOpen && (sDebug || sLevel <= Log.DEBUG)) {
      Log.d(tag, msg);
    }
  }
}
