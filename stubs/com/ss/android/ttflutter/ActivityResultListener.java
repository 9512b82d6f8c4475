// Stands in for the company Flutter container SDK's com.ss.android.ttflutter.ActivityResultListener.
package com.ss.android.ttflutter;

import android.content.Intent;

/** Hears a TTFlutterActivity's activity results; true when it consumed the result. */
public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
