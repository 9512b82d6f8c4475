package com.ss.android.application.article.feed;

/** Takes the answer of a feed query (on the main thread). */
public interface FeedQueryCallback {

    /** [query] ended; with [success] its items and paging fields are filled, else its errorCode. */
    void onFeedResult(boolean success, FeedQuery query);
}
