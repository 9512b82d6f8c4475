// Stands in for the company Flutter container SDK's com.ss.android.ttflutter.PermissionResultListener.
package com.ss.android.ttflutter;

/** Hears a TTFlutterActivity's permission results. */
public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
