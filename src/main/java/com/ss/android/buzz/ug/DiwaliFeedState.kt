/*
 * Holds the Diwali feed-entrance state that UgSpModel keeps privately under key_diwali_state, with
 * each field matched to its JSON name.
 */
package com.ss.android.buzz.ug

import com.google.gson.annotations.SerializedName

class DiwaliFeedState {
    /**
     * Feed 实体是否已经展示过动画
     */
    @SerializedName("today_feed_entrance_has_show")
    private var todayFeedEntranceHasShowWithAnimation = false

    /**
     *  Feed 实体是否可以展示
     */
    @SerializedName("today_feed_entrance_can_show")
    private var todayFeedEntranceCanShow = true

    /**
     *  Feed 实体状态上次设置的时间戳
     */
    @SerializedName("pre_feed_entrance_state_set_time")
    private var preFeedEntranceStateSetTime: Long = 0

    /**
     *  Feed 实体之前已展示动画的时间戳
     */
    @SerializedName("pre_feed_entrance_has_show_set_time")
    private var preFeedEntranceHasShowWithAnimationTime: Long = 0
}
