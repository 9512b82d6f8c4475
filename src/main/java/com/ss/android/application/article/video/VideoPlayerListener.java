package com.ss.android.application.article.video;

/**
 * Told of what a video player does with its video. Each method does nothing here; a listener
 * overrides the ones it follows (AdVideoTracker reports them as ad events).
 */
public abstract class VideoPlayerListener {

    /** Playing again after a pause or a buffering stall. */
    public void onPlaying() {
    }

    /** Started by the user, at the given percent of the video. */
    public void onVideoPlay(float percent) {
    }

    /** Started by itself in the feed, at the given percent of the video. */
    public void onVideoAutoPlay(float percent) {
    }

    /** Played to its end. */
    public void onVideoOver() {
    }

    public void onVideoPause() {
    }

    /** The user dragged the progress bar. */
    public void onDragBar() {
    }

    /** The player goes away. */
    public void onDestroy() {
    }

    public void onReplay() {
    }

    public void onMuteChanged(boolean mute, float volume) {
    }

    /** The play position, in ms of the duration. */
    public void onProgress(long progress, long duration) {
    }
}
