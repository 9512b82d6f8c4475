package com.ss.android.application.article.detail;

/**
 * EventBus event: the favorite button of the item itemId was clicked; userRepin is its favorite
 * state after the click.
 */
public class FavorClickEvent {
    public final long itemId;
    public final boolean userRepin;

    public FavorClickEvent(long itemId, boolean userRepin) {
        this.itemId = itemId;
        this.userRepin = userRepin;
    }
}
