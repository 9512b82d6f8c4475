// Stand-in for the device register SDK's DeviceInfoUtils (com.ss.android.deviceregister): reads the
// device's identifiers from Android itself.
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /** The device's Settings.Secure.ANDROID_ID; null when there is no context or it cannot be read. */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
