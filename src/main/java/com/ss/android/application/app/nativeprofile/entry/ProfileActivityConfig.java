package com.ss.android.application.app.nativeprofile.entry;

import android.app.Activity;

/** The activity of the user profile page; the profile module sets it. */
public class ProfileActivityConfig {
    public static Class<? extends Activity> ACTIVITY_CLASS = Activity.class;
}
