package com.ss.android.application.article.feed;

/**
 * Tells a feed list which bottom tab it is shown in, for its events.
 */
public interface PageInfoProvider {
    /** The tab's name in events ("Subscribe", "General", ...). */
    String getTabName();

    /** The tab's id, as BottomTabResolver gives it. */
    int getTabPosition();
}
