/*
 * Static facade over the framework monitor's reporting calls. Each send method forwards its
 * arguments and swallows any Throwable, so reporting never fails the caller. isEnabled forwards
 * without a catch.
 */
package com.ss.android.application.app.core.util.slardar.monitor;

import org.json.JSONObject;

public class SlardarReporter {

  private static final String TAG = "d";

  public static void sendEvent(String eventName, JSONObject eventJson) {
    try {
      com.bytedance.framwork.core.a.b.a(eventName, eventJson);
    } catch (Throwable ignored) {
    }
  }

  public static void sendMetric(
      long aid,
      long traceId,
      String eventType,
      String scene,
      String metricName,
      int value,
      JSONObject extra
  ) {
    try {
      com.bytedance.framwork.core.a.b.a(aid, traceId, eventType, scene, metricName, value, extra);
    } catch (Throwable ignored) {
    }
  }

  public static void sendTimer(
      long aid,
      long traceId,
      String eventType,
      String scene,
      String timername,
      int duration,
      JSONObject extra
  ) {
    try {
      com.bytedance.framwork.core.a.b.b(aid, traceId, eventType, scene, timername, duration, extra);
    } catch (Throwable ignored) {
    }
  }

  public static boolean isEnabled(String category) {
    return com.bytedance.framwork.core.a.b.a(category);
  }

  public static void sendEventJson(String eventName, String eventJson) {
    try {
      // Malformed JSON text throws here and the event is dropped silently, as is any failure
      // inside sendEvent.
      JSONObject jsonObject = new JSONObject(eventJson);
      sendEvent(eventName, jsonObject);
    } catch (Throwable ignored) {
    }
  }
}
