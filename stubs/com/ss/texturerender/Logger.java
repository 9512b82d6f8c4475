// Stands in for the video SDK's texture render logger (not rebuilt): writes to android.util.Log.
package com.ss.texturerender;

import android.util.Log;

public class Logger {
  public static void log(String tag, String message) {
    Log.d(tag, String.valueOf(message));
  }
}
