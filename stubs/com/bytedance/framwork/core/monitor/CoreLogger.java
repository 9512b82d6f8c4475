// Stands in for the APM monitor SDK's CoreLogger (service monitors and API samples), which is not
// rebuilt. Each record is kept in memory and written to the log instead of being uploaded.
package com.bytedance.framwork.core.monitor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CoreLogger {

  private static final String TAG = "CoreLogger";
  private static final int MAX_KEPT = 500;
  private static final List<JSONObject> sRecords = new ArrayList<>();

  /** A service monitor: its name, status code, measured values and extra data. */
  public static void monitorEvent(String serviceName, int status, JSONObject metric,
      JSONObject extra) {
    JSONObject record = new JSONObject();
    put(record, "type", "service_monitor");
    put(record, "service", serviceName);
    put(record, "status", status);
    put(record, "metric", metric);
    put(record, "extra", extra);
    keep(record);
  }

  /** A plain event with a status code and its data. */
  public static void logEvent(String eventName, int status, JSONObject metric, JSONObject extra) {
    JSONObject record = new JSONObject();
    put(record, "type", "event");
    put(record, "event", eventName);
    put(record, "status", status);
    put(record, "metric", metric);
    put(record, "extra", extra);
    keep(record);
  }

  /** A sample of an API call that was answered. */
  public static void monitorApiSample(long start, long end, String url, String ip, String traceCode,
      int status, JSONObject extra) {
    keep(apiRecord("api_sample", start, end, url, ip, traceCode, status, extra));
  }

  /** An API call that failed. */
  public static void monitorApiError(long start, long end, String url, String ip, String traceCode,
      int status, JSONObject extra) {
    keep(apiRecord("api_error", start, end, url, ip, traceCode, status, extra));
  }

  private static JSONObject apiRecord(String type, long start, long end, String url, String ip,
      String traceCode, int status, JSONObject extra) {
    JSONObject record = new JSONObject();
    put(record, "type", type);
    put(record, "duration", end - start);
    put(record, "timestamp", start);
    put(record, "uri", url);
    put(record, "ip", ip);
    put(record, "trace_code", traceCode);
    put(record, "status", status);
    put(record, "extra", extra);
    return record;
  }

  private static void put(JSONObject json, String key, Object value) {
    try {
      json.put(key, value);
    } catch (JSONException ignored) {
      // Only non-finite numbers are refused, and none are passed.
    }
  }

  private static void keep(JSONObject record) {
    synchronized (sRecords) {
      sRecords.add(record);
      if (sRecords.size() > MAX_KEPT) {
        sRecords.remove(0);
      }
    }
    Log.i(TAG, record.toString());
  }
}
