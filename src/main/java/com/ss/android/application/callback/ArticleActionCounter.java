package com.ss.android.application.callback;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the actions taken on articles in this process (the feed records one each time its dislike panel opens). */
public class ArticleActionCounter implements ArticleActionTracker {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public void recordAction() {
        count.incrementAndGet();
    }
}
