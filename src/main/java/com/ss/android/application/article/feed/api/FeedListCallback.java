package com.ss.android.application.article.feed.api;

/** A page that hosts a feed list and takes its callbacks. */
public interface FeedListCallback {

}
