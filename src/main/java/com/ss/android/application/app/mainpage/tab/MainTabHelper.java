package com.ss.android.application.app.mainpage.tab;

import android.app.Activity;

/** Tells what the main page's tabs show. */
public class MainTabHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /** Whether [activity] shows its video tab now. */
        public boolean isVideoTabMode(Activity activity) {
            return activity != null && "video".equals(MainTabState.INSTANCE.getCurrentTabName());
        }
    }
}
