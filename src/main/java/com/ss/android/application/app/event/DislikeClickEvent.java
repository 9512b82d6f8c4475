package com.ss.android.application.app.event;

/**
 * EventBus event: an article was disliked and should leave the lists. With force set, a list
 * refreshes at once even when it is not resumed.
 */
public class DislikeClickEvent {
    public final boolean force;

    public DislikeClickEvent(boolean force) {
        this.force = force;
    }
}
