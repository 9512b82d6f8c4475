package com.ss.android.topbuzz.ui.list.card;

/** A page that hosts card actions. */
public interface CardActionHost {

}
