package com.ss.android.application.article.video.event;

import com.ss.android.application.article.article.Article;

/**
 * EventBus event: the video comment panel of the item id was closed; the lists subscribe to it
 * (onVideoCommentCloseEvent) to give the video back to the feed. article, when set, is the article
 * whose panel was closed.
 */
public class VideoCommentCloseEvent {
    public final long id;

    public final Article article;

    public VideoCommentCloseEvent(long id) {
        this(id, null);
    }

    public VideoCommentCloseEvent(long id, Article article) {
        this.id = id;
        this.article = article;
    }
}
