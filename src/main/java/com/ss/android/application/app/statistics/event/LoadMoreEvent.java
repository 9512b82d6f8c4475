package com.ss.android.application.app.statistics.event;

import com.ss.android.framework.statistic.base.v3.RefreshV3Event;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** A feed list started loading its next page. */
public class LoadMoreEvent extends StatEvent {
    @Override
    public String getTagName() {
        return "Load More";
    }

    /** The v3 form, refresh type "loadmore". */
    @Override
    public RefreshV3Event toV3(EventParamHelper helper) {
        return RefreshV3Event.of(this, helper, "loadmore");
    }
}
