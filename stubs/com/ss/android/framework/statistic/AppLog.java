// Stands in for the AppLog analytics upload SDK (device registration, event upload), which is not
// rebuilt. Events are kept in memory and written to the log instead of being uploaded.
package com.ss.android.framework.statistic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

  private static final String TAG = "AppLog";
  private static final String PREFS = "applog_stand_in";
  private static final String KEY_UUID = "uuid";
  private static final String KEY_CONFIG = "config_object";
  /** The newest events kept in memory; older ones are dropped from the front. */
  private static final int MAX_KEPT = 2000;

  /** The request header fields that the SDK adds to its requests. */
  public static final String[] HEADER_KEYS = {
      "device_id", "install_id", "openudid", "aid", "app_name", "channel", "version_code",
      "version_name", "os_version", "device_platform", "device_type", "language", "region"
  };

  private static volatile AppLog sInstance;
  private static volatile String sUuid;
  private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<>());
  private static final List<ConfigUpdateListener> sListeners = new CopyOnWriteArrayList<>();

  private final Context mContext;

  private AppLog(Context context) {
    mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static AppLog getInstance(Context context) {
    if (sInstance == null && context != null) {
      synchronized (AppLog.class) {
        if (sInstance == null) {
          sInstance = new AppLog(context);
        }
      }
    }
    return sInstance;
  }

  /** The JSON config that the server last sent; null until one was stored. */
  public String getConfigObject() {
    return prefs(mContext).getString(KEY_CONFIG, null);
  }

  /** A random id made once per install and kept in preferences. */
  public static String getUuid(Context context) {
    if (sUuid == null && context != null) {
      SharedPreferences sp = prefs(context);
      String uuid = sp.getString(KEY_UUID, null);
      if (uuid == null) {
        uuid = UUID.randomUUID().toString();
        sp.edit().putString(KEY_UUID, uuid).apply();
      }
      sUuid = uuid;
    }
    return sUuid;
  }

  /** The advertising id; no ad SDK is here, so there is none. */
  public static String getRawIfa() {
    return null;
  }

  @SuppressLint("HardwareIds")
  public static String getAndroidId(Context context, boolean allowEmpty) {
    String id = null;
    try {
      id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
      Log.w(TAG, "android id", e);
    }
    if ((id == null || id.isEmpty()) && !allowEmpty) {
      return getUuid(context);
    }
    return id;
  }

  /** Takes an event; it is kept in memory and logged. */
  public static void onEventV3(String eventName, JSONObject params) {
    Event event = new Event(eventName, params == null ? new JSONObject() : params,
        System.currentTimeMillis());
    synchronized (sEvents) {
      sEvents.add(event);
      if (sEvents.size() > MAX_KEPT) {
        sEvents.remove(0);
      }
    }
    Log.i(TAG, "event " + eventName + " " + event.params);
  }

  /** The events taken so far, oldest first. */
  public static List<Event> getEvents() {
    synchronized (sEvents) {
      return new ArrayList<>(sEvents);
    }
  }

  /** Nothing is uploaded, so flushing only notes how many events are kept. */
  public static void flush() {
    Log.d(TAG, "flush, " + sEvents.size() + " events kept");
  }

  public static void addConfigUpdateListener(ConfigUpdateListener listener) {
    if (listener != null) {
      sListeners.add(listener);
    }
  }

  /** Stores a config sent by the server and tells the listeners. */
  public static void setConfigObject(Context context, String config) {
    prefs(context).edit().putString(KEY_CONFIG, config).apply();
    for (ConfigUpdateListener listener : sListeners) {
      listener.onConfigUpdate();
    }
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  /** One event as taken: its name, parameters and time. */
  public static final class Event {
    public final String name;
    public final JSONObject params;
    public final long time;

    Event(String name, JSONObject params, long time) {
      this.name = name;
      this.params = params;
      this.time = time;
    }
  }

  public interface ConfigUpdateListener {
    void onConfigUpdate();

    void onRemoteConfigUpdate(boolean updated);
  }

  /** A server rule that keeps some events of a name from being sent. */
  public static class EventBlacklistConfig {
  }
}
