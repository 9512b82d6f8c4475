package com.ss.android.application.article.video;

/** Auto-play of the videos of a list. */
public class AutoPlayHelper {
    public interface Host {}
}
