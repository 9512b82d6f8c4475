package com.ss.android.application.app.statistics.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.base.v3.RefreshV3Event;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** A feed list started refreshing, by "Auto" or "Pull Down". */
public class StreamRefreshEvent extends StatEvent {
    @SerializedName("Stream Refresh By")
    public String mStreamRefreshBy;

    @Override
    public String getTagName() {
        return "Stream Refresh";
    }

    /** The v3 form: refresh type "pull" for a pull down, "auto" otherwise. */
    @Override
    public RefreshV3Event toV3(EventParamHelper helper) {
        return RefreshV3Event.of(this, helper, "Pull Down".equals(mStreamRefreshBy) ? "pull" : "auto");
    }
}
