package com.ss.android.application.article.feed.refresh;

/** A page that refreshes its feed list. */
public interface RefreshCallback {
    /** Shows the list's data again. */
    void refreshAdapter();
}
