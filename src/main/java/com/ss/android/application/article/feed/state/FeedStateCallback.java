package com.ss.android.application.article.feed.state;

/** A page that keeps a feed's state. */
public interface FeedStateCallback {

}
