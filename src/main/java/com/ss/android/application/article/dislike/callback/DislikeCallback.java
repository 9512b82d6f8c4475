package com.ss.android.application.article.dislike.callback;

import com.ss.android.framework.statistic.event.StatisticEntry;

import java.util.List;

/** Hears the dislike panel: the reasons submitted, and its links to the report window and the profile. */
public interface DislikeCallback {
    void onDislikeSubmitted(StatisticEntry parentEvent, List<? extends StatisticEntry> events);

    void onFloatingWindowRequested(StatisticEntry parentEvent);

    void onProfileRequested(StatisticEntry parentEvent);
}
