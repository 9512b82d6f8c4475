package com.ss.android.application.app.nativeprofile.entry;

import android.app.Activity;

import com.ss.android.application.app.nativeprofile.NativeProfileActivity;

/** The activity of the user profile page. */
public class ProfileActivityConfig {
    public static Class<? extends Activity> ACTIVITY_CLASS = NativeProfileActivity.class;
}
