package com.ss.android.topbuzz.ui.card.item;

/** A page that the feed's card items call back. */
public interface TopBuzzCallback {

}
