package com.ss.android.application.article.feed.event;

/** The key of an article in the feed lists: its group and item ids. */
public class ArticleItemKey {
    public final long groupId;
    public final long itemId;

    public ArticleItemKey(long groupId, long itemId) {
        this.groupId = groupId;
        this.itemId = itemId;
    }
}
