package com.ss.android.application.app.report.events;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/**
 * How long the user stayed on a bottom tab's page, in seconds; the first report also tells
 * whether the tab's first list request had returned.
 */
public class TabStayEvent extends StatEvent {

    @SerializedName("Stay Time")
    public double mStayTime;

    @SerializedName("First Stream Request Status")
    public String mFirstStreamRequestStatus;

    @Override
    public String getTagName() {
        return "Tab Stay";
    }
}
