package com.ss.android.application.app.statistics.event;

import com.ss.android.framework.statistic.event.StatEvent;

/** A feed list was shown with items. */
public class FeedShowEvent extends StatEvent {
    @Override
    public String getTagName() {
        return "Category Show";
    }
}
