package com.ss.android.application.article.video;

/** Told of the actions of a video player (1 shows the ad overlay, 2 hides it, 3 exits), its progress and status. */
public interface VideoActionListener {
    void onAction(int action);
    void onProgress(long position, long duration);
    void onStatusChanged(String status, long position, long duration, long buffered);
    void onFullscreenToggle(boolean fullscreen);
}
