package com.ss.android.application.app.event;

/**
 * EventBus event: the list of one category should be refreshed. Subscribers refresh only when
 * {@link #category} names their own category; an empty category is ignored.
 */
public class UpdateListEvent {
    public String category;
}
