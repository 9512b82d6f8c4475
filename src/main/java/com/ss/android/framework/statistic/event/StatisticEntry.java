package com.ss.android.framework.statistic.event;

/** One entry of a statistics batch (a dislike reason, a report reason): it has an event name. */
public interface StatisticEntry {
    String getTagName();
}
