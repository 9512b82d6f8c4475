/*
 * Holds the tips-popup configuration Gson reads from server keys. Because every parameter has a
 * default (true, 2, 3, 3, 3), Kotlin generates a no-argument constructor, so keys missing from the
 * JSON keep these defaults.
 */
package com.ss.android.buzz.topicdetail.tips

import com.google.gson.annotations.SerializedName

class BuzzTopicDetailTipsSetting(
    @SerializedName("enable")
    private val enable: Boolean = true,
    @SerializedName("enter_topic_detail_page_count")
    private val enterTopicDetailPageCount: Int = 2,
    @SerializedName("topic_item_scroll_count")
    private val topicItemScrollCount: Int = 3,
    @SerializedName("topic_detail_show_max_count")
    private val topicDetailShowMaxCount: Int = 3,
    @SerializedName("topic_detail_show_day_interval")
    private val topicDetailShowDayInterval: Int = 3
)
