package com.ss.android.application.article.feed.event;

/**
 * EventBus event: an article item changed and its row should be redrawn. The first list that
 * handles it marks it consumed, so that the others skip it.
 */
public class ArticleItemChangedEvent {
    private boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
