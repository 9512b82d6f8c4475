package com.ss.android.application.article.detail.newdetail;

/** What a detail page keeps of its instant (swipe) hint. */
public class InstantHelper {
}
