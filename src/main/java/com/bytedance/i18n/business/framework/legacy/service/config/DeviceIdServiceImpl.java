/*
 * Lazily loads or creates two numeric ids under the object's lock and saves new ones in the
 * background. The id getters, fillDeviceIds and getDeviceIdList all go through ensureInitialized.
 * The ad-event buffer has its own lock.
 */
package com.bytedance.i18n.business.framework.legacy.service.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.framework.AppHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Makes the device id and the install id once, from random numbers, and keeps them in the
 * "device_ids" preferences. Ad events are kept in memory (the last 200) and written to the log.
 */
public class DeviceIdServiceImpl implements DeviceIdService {

  private static final String PREF_NAME = "device_ids";

  private static final int MAX_EVENTS = 200;

  private final Deque<Object> adEvents = new ArrayDeque<>();

  private String deviceId;

  private String installId;

  private SharedPreferences prefs() {
    Context context = AppHolder.appContext;
    return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  private static String newId() {
    // Takes the UUID's high bits mod 10^13, whose magnitude is below 10^13, so Math.abs cannot
    // overflow. Adding 10^12 puts the result in 1,000,000,000,000 to 10,999,999,999,999. For
    // example, a remainder of -42 gives 1000000000042.
    return Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10_000_000_000_000L) + 1_000_000_000_000L);
  }

  @Override
  public synchronized void ensureInitialized() {
    if (deviceId != null && installId != null) {
      return;
    }
    SharedPreferences p = prefs();
    // With no app context nothing is loaded, so the getters return null and the fill/list methods
    // skip the ids. The next call tries again.
    if (p == null) {
      return;
    }
    // Both ids are reread from storage even if one was already in memory. Only a missing or empty
    // id is regenerated and written, so stored ids are kept.
    deviceId = p.getString("device_id", null);
    installId = p.getString("install_id", null);
    SharedPreferences.Editor e = p.edit();
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = newId();
      e.putString("device_id", deviceId);
    }
    if (TextUtils.isEmpty(installId)) {
      installId = newId();
      e.putString("install_id", installId);
    }
    // apply() writes asynchronously. Holding the lock means two threads cannot each mint different
    // ids.
    e.apply();
  }

  @Override
  public synchronized String getDeviceId() {
    ensureInitialized();
    return deviceId;
  }

  @Override
  public synchronized String getInstallId() {
    ensureInitialized();
    return installId;
  }

  @Override
  public void fillDeviceIds(Map<String, String> params, boolean forPush) {
    String did = getDeviceId();
    String iid = getInstallId();
    if (!TextUtils.isEmpty(did)) {
      params.put("device_id", did);
    }
    if (!TextUtils.isEmpty(iid)) {
      params.put("iid", iid);
    }
  }

  @Override
  public List<String> getDeviceIdList() {
    List<String> ids = new ArrayList<>();
    String did = getDeviceId();
    String iid = getInstallId();
    if (!TextUtils.isEmpty(did)) {
      ids.add(did);
    }
    if (!TextUtils.isEmpty(iid)) {
      ids.add(iid);
    }
    return ids;
  }

  @Override
  public void onAdEvent(Object event) {
    if (event == null) {
      return;
    }
    synchronized (adEvents) {
      adEvents.addLast(event);
      // Drops the oldest entries so at most 200 remain. getDeviceId below runs after the adEvents
      // lock is released, so the two locks are never held together.
      while (adEvents.size() > MAX_EVENTS) {
        adEvents.removeFirst();
      }
    }
    Log.i("AdEvent", "device_id=" + getDeviceId() + " " + event);
  }

  @Override
  public void sendAdEvent(Object event) {
    onAdEvent(event);
  }

  /** The ad events kept so far, oldest first. */
  public List<Object> getAdEvents() {
    synchronized (adEvents) {
      return new ArrayList<>(adEvents);
    }
  }
}
