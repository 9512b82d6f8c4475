package com.ss.android.application.article.detail;

import org.greenrobot.eventbus.EventBus;

/** The events that the detail pages hear of on the app's event bus. */
public class DetailEvents {
    private DetailEvents() {}

    /** Posts [event] on the app's event bus. */
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** The detail page of the group [groupId] is being opened. */
    public static class OpenEvent {
        public final long groupId;

        public OpenEvent(long groupId) {
            this.groupId = groupId;
        }
    }
}
