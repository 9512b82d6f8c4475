// Stands in for the APM monitor SDK's monitor facade (framwork.core.a.b), which is not rebuilt.
// Records go to the CoreLogger stand-in, which keeps them in memory and logs them.
package com.bytedance.framwork.core.a;

import com.bytedance.framwork.core.monitor.CoreLogger;

import org.json.JSONObject;

public class b {

  /** A plain event with its data. */
  public static void a(String eventName, JSONObject data) {
    CoreLogger.logEvent(eventName, 0, null, data);
  }

  /** A measured value (or a failed call) of a scene, with its numbers and extra data. */
  public static void a(long start, long end, String url, String ip, String traceCode, int status,
      JSONObject extra) {
    CoreLogger.monitorApiError(start, end, url, ip, traceCode, status, extra);
  }

  /** A timing sample of a scene (or an answered call). */
  public static void b(long start, long end, String url, String ip, String traceCode, int status,
      JSONObject extra) {
    CoreLogger.monitorApiSample(start, end, url, ip, traceCode, status, extra);
  }

  /** Whether records of this category are taken: every category is, as they stay on the device. */
  public static boolean a(String category) {
    return category != null;
  }
}
