package com.ss.android.application.article.dislike.callback;

import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatisticEntry;

import java.util.ArrayList;
import java.util.List;

/** Hears the dislike panel: the reasons submitted, and its links to the report window and the profile. */
public interface DislikeCallback {
    /** The reasons submitted on the panel; by default handed to {@link #onDislike} as the events they are. */
    default void onDislikeSubmitted(StatisticEntry parentEvent, List<? extends StatisticEntry> events) {
        List<StatEvent> reasons = new ArrayList<>();
        if (events != null) {
            for (StatisticEntry event : events) {
                if (event instanceof StatEvent) {
                    reasons.add((StatEvent) event);
                }
            }
        }
        onDislike(parentEvent instanceof StatEvent ? (StatEvent) parentEvent : null, reasons);
    }

    default void onFloatingWindowRequested(StatisticEntry parentEvent) {
    }

    default void onProfileRequested(StatisticEntry parentEvent) {
    }

    /** The reasons [list] were submitted on the panel of [event], as the feed pages hear of it. */
    default void onDislike(StatEvent event, List<? extends StatEvent> list) {
    }

    default void onDialogShow(StatEvent event) {
    }

    default void onDialogDismiss(StatEvent event) {
    }
}
