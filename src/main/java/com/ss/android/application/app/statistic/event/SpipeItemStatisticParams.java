package com.ss.android.application.app.statistic.event;

import com.google.gson.annotations.SerializedName;
import com.ss.android.framework.statistic.event.StatisticParams;

/** The statistic parameters that name an item: its group and item ids (as strings) and aggregation type. */
public class SpipeItemStatisticParams extends StatisticParams {

    @SerializedName("group_id")
    public String mGroupId;

    @SerializedName("item_id")
    public String mItemId;

    @SerializedName("aggr_type")
    public int mAggrType;
}
