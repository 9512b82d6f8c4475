package com.ss.android.application.app.mainpage.tab;

/** The tab that the main page shows now. */
public class MainTabState {
    public static final MainTabState INSTANCE = new MainTabState();
    private String currentTabName;

    private MainTabState() {}

    public String getCurrentTabName() {
        return currentTabName;
    }

    public void setCurrentTabName(String name) {
        currentTabName = name;
    }
}
