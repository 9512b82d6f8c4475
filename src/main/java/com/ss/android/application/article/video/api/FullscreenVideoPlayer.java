package com.ss.android.application.article.video.api;

/** A player that plays only full screen. */
public interface FullscreenVideoPlayer extends VideoPlayer {
    void setAutoPlay(boolean autoPlay);
}
