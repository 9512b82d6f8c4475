// Stand-in for the HTC BlinkFeed plugin SDK's Util: its DebugLoger switch, which turns the plugin's debug logging
// on or off (logged through android.util.Log under the tag "BlinkFeed").
package com.htc.blinkfeed;

import android.util.Log;

public final class Util {

  private Util() {
  }

  public static final class DebugLoger {
    private static volatile boolean debug;

    private DebugLoger() {
    }

    public static void setDebug(boolean enabled) {
      debug = enabled;
    }

    public static boolean isDebug() {
      return debug;
    }

    public static void d(String msg) {
      if (debug) {
        Log.d("BlinkFeed", msg);
      }
    }
  }
}
