// Stands in for the push SDK's client side (not rebuilt): keeps what the app hands it (app id and key, settings,
// scheduled jobs, the launch and alarm times, sync-wake set-up) and logs it; no push channel or connection is opened.
package com.ss.android.pushmanager.client;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PushClient {
  private static final String TAG = "PushClient";
  private static final PushClient INSTANCE = new PushClient();

  private volatile boolean mInitialized;
  private volatile boolean mSyncWakeReady;
  private volatile long mLastAppActiveTime;
  private volatile long mLastAlarmTriggerTime;
  private String mAppId;
  private String mAppKey;
  private final Map<String, Object> mSettings = new LinkedHashMap<>();
  private final Set<String> mJobs = new LinkedHashSet<>();

  public static PushClient inst() {
    return INSTANCE;
  }

  /** Starts the SDK with the app's push id and key; later calls are ignored. */
  public synchronized void init(Context context, String appId, String appKey) {
    if (mInitialized || context == null) {
      return;
    }
    mAppId = appId;
    mAppKey = appKey;
    mInitialized = true;
    Log.i(TAG, "push ready for " + context.getPackageName() + " (app " + appId + ")");
  }

  public boolean isInitialized() {
    return mInitialized;
  }

  public synchronized String getAppId() {
    return mAppId;
  }

  /** Keeps the settings the app gives the SDK (switches, intervals). */
  public synchronized void updateSettings(Context context, Map<String, ?> settings) {
    if (settings != null) {
      mSettings.putAll(settings);
    }
  }

  public synchronized Map<String, Object> getSettings() {
    return new LinkedHashMap<>(mSettings);
  }

  /** Notes that a job of the SDK (keep-alive, message pull) was started. */
  public synchronized void startJob(Context context, String name) {
    mJobs.add(name);
    Log.i(TAG, "job " + name + " started");
  }

  public synchronized Set<String> getStartedJobs() {
    return new LinkedHashSet<>(mJobs);
  }

  /** Sets up the SDK's sync-wake job; no account or sync adapter is created. */
  public void initSyncWake(Context context) {
    mSyncWakeReady = context != null;
  }

  public boolean isSyncWakeReady() {
    return mSyncWakeReady;
  }

  /** Tells the SDK that the app became active. */
  public void onAppActive(Context context, long time) {
    mLastAppActiveTime = time;
  }

  public long getLastAppActiveTime() {
    return mLastAppActiveTime;
  }

  /** The time the SDK's alarm last fired (0 when it has not), as the SDK would record it. */
  public long getLastAlarmTriggerTime() {
    return mLastAlarmTriggerTime;
  }

  public void onAlarmTriggered(long time) {
    mLastAlarmTriggerTime = time;
  }
}
