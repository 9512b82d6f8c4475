// Stands in for the APM monitor SDK's monitor facade (framwork.core.a.b), which is not rebuilt.
// Records go to the CoreLogger stand-in, which keeps them in memory and logs them.
package com.bytedance.framwork.core.a;

import com.bytedance.framwork.core.monitor.CoreLogger;

import org.json.JSONObject;

public class b {

  /**
   * A service monitor record: its name with category, metric and extra data; the parts that are
   * given are merged into one record.
   */
  public static void a(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
    JSONObject data = new JSONObject();
    try {
      if (category != null) data.put("category", category);
      if (metric != null) data.put("metric", metric);
      if (extra != null) data.put("extra", extra);
    } catch (org.json.JSONException ignored) {
      // keys are fixed and non-null
    }
    a(serviceName, data);
  }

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
