package com.ss.android.framework.statistic.base.v3;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;

/** A feed list refreshed or loaded more (v3): how, as refresh_type ("auto", "pull", "loadmore"). */
public class RefreshV3Event extends StatEvent {
    @SerializedName("refresh_type")
    public String mRefreshType;

    public RefreshV3Event(String refreshType) {
        mRefreshType = refreshType;
    }

    /** The v3 form of [event] with the page's params of [helper] (the event's own win). */
    public static RefreshV3Event of(StatEvent event, EventParamHelper helper, String refreshType) {
        RefreshV3Event v3 = new RefreshV3Event(refreshType);
        if (helper != null) {
            v3.combineMapV3(helper.getParams());
        }
        v3.combineMapV3(event.toMap());
        return v3;
    }

    @Override
    public String getTagName() {
        return "category_refresh";
    }
}
