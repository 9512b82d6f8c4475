package com.ss.android.topbuzz.feed.base.card;

/** A page that hosts content holders. */
public interface ContentHolderHost {

}
