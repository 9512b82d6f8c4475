package com.ss.android.application.article.detail;

import org.greenrobot.eventbus.EventBus;

/** The detail pages' events, posted on the app's EventBus. */
public final class DetailEventBus {
    private DetailEventBus() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** An article's detail page is about to open. */
    public static class DetailOpenEvent {
        public final long groupId;

        public DetailOpenEvent(long groupId) {
            this.groupId = groupId;
        }
    }
}
