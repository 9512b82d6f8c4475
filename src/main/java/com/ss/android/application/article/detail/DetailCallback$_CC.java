package com.ss.android.application.article.detail;

import android.view.MotionEvent;

/**
 * Static bodies for the interface's default methods. Each one takes the receiver as $this.
 */
public final /* synthetic */ class DetailCallback$_CC {
    public static void $default$setScrollProgress(DetailCallback $this, float progress) {
    }

    public static void $default$setTimestamp(DetailCallback $this, long groupId) {
    }

    /**
     * By default the touch is reported as not handled.
     */
    public static boolean $default$dispatchTouch(DetailCallback $this, MotionEvent event) {
        return false;
    }

    public static void $default$onPageVisible(DetailCallback $this) {
    }
}
