package com.ss.android.topbuzz.feed.cell.base;

/** A card view of a feed list. */
public interface FeedCardView {

}
