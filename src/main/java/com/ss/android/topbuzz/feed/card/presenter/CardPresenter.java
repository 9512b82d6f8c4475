package com.ss.android.topbuzz.feed.card.presenter;

/** The presenter of a feed card: it binds the card's cell to its views and takes its clicks. */
public interface CardPresenter {
    long getGroupId();
    long getItemId();
}
