package com.ss.android.application.callback;

import android.content.Intent;

/** Takes the result of an activity that a page opened. */
public interface ActivityResultCallback {
    void onResult(int resultCode, Intent intent);
    /** The opened page removed the item that the intent names. */
    void onItemRemoved(Intent intent);
}
