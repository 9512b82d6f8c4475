package com.ss.android.framework.statistic.feed;

/**
 * The actions that the feed list reports, as the server sets them.
 * Gson reads it from the server settings; fields are added as callers read them.
 */
public class FeedActions {
}
