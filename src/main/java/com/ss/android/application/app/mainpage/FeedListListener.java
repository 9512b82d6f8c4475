package com.ss.android.application.app.mainpage;

/**
 * Hears a tab's feed list load: the launcher uses it to show that the list is refreshing.
 */
public interface FeedListListener {
    /** The list started loading (a refresh when pullToRefresh, else more items). */
    void onLoadStart(boolean pullToRefresh);

    /** The list finished loading; success false when the request failed. */
    void onLoadDone(boolean success);
}
