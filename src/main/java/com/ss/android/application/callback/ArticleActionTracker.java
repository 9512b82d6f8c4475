package com.ss.android.application.callback;

/** Counts the actions taken on articles. */
public interface ArticleActionTracker {
    void recordAction();
}
