// Stands in for the device-register SDK's OpenUdidManager: the open UDID, a random id made once
// and kept in SharedPreferences.
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUdidManager {
    private static volatile OpenUdidManager sInstance;
    private final Context context;

    private OpenUdidManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static OpenUdidManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OpenUdidManager.class) {
                if (sInstance == null) {
                    sInstance = new OpenUdidManager(context);
                }
            }
        }
        return sInstance;
    }

    /** The stored open UDID; with create, one is made and stored when none is. */
    public String getOpenUdid(boolean create) {
        SharedPreferences prefs = context.getSharedPreferences("device_register_openudid", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        if (id == null && create) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("openudid", id).apply();
        }
        return id == null ? "" : id;
    }
}
