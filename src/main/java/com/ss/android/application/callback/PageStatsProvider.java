package com.ss.android.application.callback;

/** Hands out the page time statistics. */
public interface PageStatsProvider {
    PageStats get();
}
