package com.ss.android.application.article.video.model;

import java.util.List;

/**
 * Hands out a video's streams; read on each call, so a list replaced later is seen.
 */
public interface UrlListProvider {
    List<? extends VideoBitrate> getUrlList();
}
