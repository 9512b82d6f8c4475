package com.ss.android.application.article.video;

import android.graphics.Rect;
import android.view.View;

/** Tells how much of a video's view shows on the screen. */
public class VideoViewUtils {
    private VideoViewUtils() {}
    /** Whether at least half of [view] shows, so that its video may auto-play. */
    public static boolean isAutoPlayVisible(View view) {
        if (view == null || !view.isShown() || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect) && rect.height() * 2 >= view.getHeight();
    }
    /** Whether all of [view] shows. */
    public static boolean isFullyVisible(View view) {
        if (view == null || !view.isShown() || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect) && rect.height() >= view.getHeight();
    }
}
