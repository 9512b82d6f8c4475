package com.ss.android.application.article.feed.util;

/** How the feed's videos play by themselves. */
public class FeedAutoPlayConfig {
    public static final FeedAutoPlayConfig INSTANCE = new FeedAutoPlayConfig();
    private boolean hideAutoPlayCover = true;

    private FeedAutoPlayConfig() {}

    /** Whether a card's cover is hidden once its video plays by itself. */
    public boolean shouldHideAutoPlayCover() {
        return hideAutoPlayCover;
    }

    public void setHideAutoPlayCover(boolean hide) {
        hideAutoPlayCover = hide;
    }
}
