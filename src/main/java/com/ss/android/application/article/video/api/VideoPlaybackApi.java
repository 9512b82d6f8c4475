package com.ss.android.application.article.video.api;

import com.ss.android.application.article.article.Article;

/** The playback that goes on across the pages (the one video playing in the app). */
public interface VideoPlaybackApi {
    Article getCurrentArticle();
    void release(boolean clearView);
}
