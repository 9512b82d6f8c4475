package com.ss.android.application.app.mainpage;

import androidx.fragment.app.Fragment;

/**
 * A parent fragment that holds main tabs as its children and knows which one is shown.
 */
public interface MainTabContainer {
    /** Whether tab is the child shown now. */
    boolean isCurrentTab(Fragment tab);
}
