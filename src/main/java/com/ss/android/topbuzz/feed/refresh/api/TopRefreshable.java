package com.ss.android.topbuzz.feed.refresh.api;

/** A feed page that a tap on its tab may refresh from the top of its list. */
public interface TopRefreshable {
    boolean isTopRefreshable();
}
