package com.ss.android.application.article.video;

/** Manages the auto-play of the videos of a feed. */
public class VideoAutoPlayManager {
    public interface Callback {}
    public interface Host {}
}
