package com.ss.android.application.callback;

import android.content.Intent;

/** Hears the report window close, and its result. */
public interface FloatingWindowListener {
    void onClosed(Intent data);

    void onResult(int resultCode, Intent data);
}
