package com.ss.android.application.article.video;

/** Helps a feed play its videos. */
public class VideoFeedHelper {
    public interface VideoPlayerHost {}
}
