package com.ss.android.uilib;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops the clicks coming within the interval after the last one it let
 * through. Subclasses override one of {@link #onThrottledClick}, {@link #doClick} or
 * {@link #onClicked}: each hands on to the next by default.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    /** The default interval in ms. */
    public static final long DEFAULT_INTERVAL = 500L;

    private final long interval;
    private long lastClickTime = 0L;

    public ThrottledClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public ThrottledClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onThrottledClick(v);
    }

    public void onThrottledClick(View v) {
        doClick(v);
    }

    public void doClick(View v) {
        onClicked(v);
    }

    public void onClicked(View v) {
    }
}
