package com.ss.android.application.article.feed;

/** Helps a feed page with its list (set while the page shows). */
public class FeedHelper {

}
