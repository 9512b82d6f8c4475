package com.ss.android.application.app.event;

import com.ss.android.application.article.article.Article;

/**
 * EventBus event: an article was disliked and should leave the lists. With force set, a list
 * refreshes at once even when it is not resumed.
 */
public class DislikeClickEvent {
    public final boolean force;

    /** The disliked article; the lists drop the item of its key. */
    public final Article article;

    public DislikeClickEvent(boolean force) {
        this(null, force);
    }

    public DislikeClickEvent(Article article, boolean force) {
        this.article = article;
        this.force = force;
    }
}
