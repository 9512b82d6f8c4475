package com.ss.android.framework.statistic.base.v3;

import com.ss.android.framework.statistic.event.StatEvent;

/** One more page of a feed list was asked for (counted by the analytics). */
public class LoadMoreCountEvent extends StatEvent {
    @Override
    public String getTagName() {
        return "load_more_count";
    }
}
