package com.bytedance.i18n.business.mainpage.service;

import androidx.fragment.app.Fragment;

/**
 * A fragment shown by one of the main page's bottom tabs, as the launcher drives it: it hears
 * when the tab is switched to or away, when its host pauses or resumes, and gets the back press
 * first.
 */
public interface MainTab {
    /** The tab was switched; isCurrentTab tells whether this tab (at index) is now shown. */
    void onTabSwitched(boolean isCurrentTab, int index);

    /** The tab's id, as BottomTabResolver gives it. */
    int getTabPosition();

    /** The user asked the tab to refresh (tapped the shown tab). */
    void onRefreshRequested();

    /** True when the tab used the back press. */
    boolean handleBackPress();

    void onParentResume();

    void onParentPause();

    void onUserVisibleHintChanged(boolean userVisibleHint);

    /** The child page the tab shows now, or null. */
    Fragment getCurrentFragment();
}
