package com.ss.android.topbuzz.card.feed.delegate;

/** Hands out the card delegate that makes a feed list's card views. */
public interface CardDelegateProvider {
    CardDelegate get();
}
