package com.ss.android.application.app.statistics.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;

/** How long a feed list was shown, in seconds. */
public class StayTimeEvent extends StatEvent {
    @SerializedName("Stay Time")
    public double mStayTime;

    @Override
    public String getTagName() {
        return "Stay Category";
    }
}
