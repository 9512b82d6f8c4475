package com.ss.android.application.app.mainpage.tab;

import android.app.Activity;

import com.ss.android.application.app.mainpage.BottomTabMainActivity;

/** Tells what the main page's tabs show. */
public class MainTabHelper {
    public static final Companion Companion = new Companion();
    public static final MainTabHelper INSTANCE = new MainTabHelper();

    /** Whether [activity] is the main page. */
    public boolean isMainActivity(Activity activity) {
        return Companion.isTabMode(activity);
    }

    /** The index of the main page's tab that shows now; -1 for another activity. */
    public int getCurrentTabIndex(Activity activity) {
        return Companion.getCurrentTab(activity);
    }

    public static final class Companion {
        private Companion() {}

        /** Whether [activity] shows its video tab now. */
        public boolean isVideoTabMode(Activity activity) {
            return isTabMode(activity) && "video".equals(MainTabState.INSTANCE.getCurrentTabName());
        }

        /** Whether [activity] is the main page with the bottom tabs. */
        public boolean isTabMode(Activity activity) {
            return activity instanceof BottomTabMainActivity;
        }

        /** The id of the bottom tab that [activity] shows (2: the follow tab), or -1 off the main page. */
        public int getCurrentTab(Activity activity) {
            return isTabMode(activity) ? ((BottomTabMainActivity) activity).getCurrentTab() : -1;
        }
    }
}
