package com.ss.android.application.article.feed.state;

/** The state of a feed list (loading, loaded, failed), kept by its page. */
public class FeedState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;
    public static final int FAILED = 3;
    public int state = IDLE;
}
