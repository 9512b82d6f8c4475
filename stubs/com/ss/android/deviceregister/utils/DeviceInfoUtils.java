// Stand-in for the device-register SDK's DeviceInfoUtils (com.ss.android.deviceregister.utils):
// reads the device's values from the platform.
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfoUtils {
  private DeviceInfoUtils() {
  }

  /** The device's Settings.Secure ANDROID_ID, or null when it cannot be read. */
  public static String getAndroidId(Context context) {
    if (context == null) {
      return null;
    }
    try {
      return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
      return null;
    }
  }
}
