package com.ss.android.framework.monitor;

import android.os.SystemClock;

/** Measures how long a page takes to show: from its creation to its view and to its first resume. */
public class PageMonitor {
    private final long createTime = SystemClock.elapsedRealtime();
    private long viewCreatedCost = -1;
    private long resumeCost = -1;

    public void onViewCreated() {
        if (viewCreatedCost < 0) {
            viewCreatedCost = SystemClock.elapsedRealtime() - createTime;
        }
    }

    public void onResume() {
        if (resumeCost < 0) {
            resumeCost = SystemClock.elapsedRealtime() - createTime;
        }
    }
}
