/*
 * Topic detail stay event that adds a duration to TopicDetailEnter. It passes a null helper to the
 * parent, so the parent's map step is skipped. Instead, it copies seven values from its own helper
 * into the parent's fields through setters, then derives the bundle type from two of them.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic_detail_stay（在Topic动态页面停留）
 */
class TopicDetailStay(paramHelper: EventParamHelper?) :
    TopicDetailEnter(null) {

    @SerializedName("duration")
    private var mDuration: Long? = null


    fun setDuration(duration: Long?) {
        this.mDuration = duration
    }

    init {
        setViewTab(paramHelper?.getString("view_tab", ""))
        setEnterFrom(paramHelper?.getString("enter_from", ""))
        setImprId(paramHelper?.getString("impr_id", ""))
        setTopicId(paramHelper?.getString("topic_id", ""))
        setCategoryName(paramHelper?.getString("category_name", ""))
        setClickBy(paramHelper?.getString("topic_click_by", ""))
        // A missing topic_class gets -1 as the fallback argument, and -1 fails the carousel check
        // below.
        setTopicClass(paramHelper?.getInt("topic_class", -1))
        // Mirrors the map check in TopicDetailEnter.buildParams, but compares the stored Int
        // directly. With a null helper, both getters return null, so no bundle type is set.
        if (getClickBy() == "hashtag_bundle_card" && getTopicClass() == 1) {
            setBundleType("carousel")
        }
    }

    override fun getTagName(): String = "topic_detail_stay"
}
