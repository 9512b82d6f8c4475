package com.ss.android.application.article.video.api;

/** A page that hands out its video player. */
public interface VideoPlayerProvider {
    /** The page's player, or null. */
    VideoPlayer getVideoPlayer();
}
