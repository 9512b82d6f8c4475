package com.ss.android.application.article.feed.event;

/**
 * EventBus event: an article item changed and its row should be redrawn. The first list that
 * handles it marks it consumed, so that the others skip it.
 */
public class ArticleItemChangedEvent {
    private final ArticleItemKey itemKey;
    /** How an item is matched to the key: one of ArticleItemMatcher's MATCH_ types. */
    private final int matchType;

    public ArticleItemChangedEvent(ArticleItemKey itemKey, int matchType) {
        this.itemKey = itemKey;
        this.matchType = matchType;
    }

    public ArticleItemKey getItemKey() {
        return itemKey;
    }

    public int getMatchType() {
        return matchType;
    }

    private boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
