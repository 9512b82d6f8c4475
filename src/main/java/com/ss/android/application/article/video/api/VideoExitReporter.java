package com.ss.android.application.article.video.api;

/** Reports a video that a page left before its end. */
public interface VideoExitReporter {
    void report(String groupId, long position, long duration);
}
