package com.ss.android.application.article.video;

/** Controls a video's playback. */
public class VideoController {
    public interface Callback {}
}
