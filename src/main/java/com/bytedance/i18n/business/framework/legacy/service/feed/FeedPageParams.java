/*
 * Pair of behot-time bounds for a feed page, written by Gson as min_behot_time and max_behot_time;
 * the constructor sets both fields.
 */
package com.bytedance.i18n.business.framework.legacy.service.feed;

import com.google.gson.annotations.SerializedName;

public class FeedPageParams {
    @SerializedName("min_behot_time")
    public long minBehotTime;

    @SerializedName("max_behot_time")
    public long maxBehotTime;

    public FeedPageParams(long minBehotTime, long maxBehotTime) {
        this.minBehotTime = minBehotTime;
        this.maxBehotTime = maxBehotTime;
    }

}
