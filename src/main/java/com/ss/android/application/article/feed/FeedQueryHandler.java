package com.ss.android.application.article.feed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Hands a feed query's answer to its callback on the main thread. The callback (a page) is held
 * weakly, so a page that went away gets nothing.
 */
public class FeedQueryHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeakReference<FeedQueryCallback> callback;

    public FeedQueryHandler(FeedQueryCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public void deliver(final boolean success, final FeedQuery query) {
        handler.post(() -> {
            FeedQueryCallback target = callback.get();
            if (target != null) {
                target.onFeedResult(success, query);
            }
        });
    }
}
