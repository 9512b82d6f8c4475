package com.ss.android.application.app.analytics.events;

import com.ss.android.framework.statistic.event.StatEvent;

/**
 * The page of more sources to follow (the category list) is opened from a list of subscribed
 * sources.
 */
public class SubscribedSourcePageEvent extends StatEvent {
    @Override
    public String getTagName() {
        return "Subscribed Source Page";
    }
}
