package com.ss.android.application.article.video.api;

import com.ss.android.application.article.article.Article;

/** The video service's help to a page: downloads of an article's video. */
public interface VideoHelper {
    void bindArticle(Article article);
    void download(Article article);
}
