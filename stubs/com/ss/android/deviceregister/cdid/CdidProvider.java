// Stands in for the device-register SDK's CdidProvider: the client device id, a random UUID made
// once and kept in SharedPreferences.
package com.ss.android.deviceregister.cdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class CdidProvider {
    private CdidProvider() {
    }

    public static String getCdid(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_register_cdid", Context.MODE_PRIVATE);
        String cdid = prefs.getString("cdid", null);
        if (cdid == null) {
            cdid = UUID.randomUUID().toString();
            prefs.edit().putString("cdid", cdid).apply();
        }
        return cdid;
    }
}
