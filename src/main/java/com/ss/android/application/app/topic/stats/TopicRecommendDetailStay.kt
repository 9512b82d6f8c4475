/*
 * Stay event for the topic recommendation page. It carries the parent's fields plus the time spent
 * on the page, given at construction as a Long.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic_recommend_detail_stay（推荐页面停留）
 */
class TopicRecommendDetailStay(
    categoryName: String?,
    enterFrom: String?,
    criteriaName: String?,
    recommendListName: String?,
    duration: Long,
    paramHelper: EventParamHelper?
) : TopicRecommendDetailEnter(categoryName, enterFrom, recommendListName, criteriaName, paramHelper) {

    //页面停留时长
    @SerializedName("duration")
    private var duration: Long = 0L

    init {
        // 父类构造后按参数重新设值
        setEnterFrom(enterFrom)
        // The parent call receives recommendListName and criteriaName in the reverse order of its
        // parameters. These two setters put each value back under its own key.
        setCriteria(criteriaName)
        setRecommendListName(recommendListName)
        this.duration = duration
    }

    override fun getTagName(): String = "topic_recommend_detail_stay"
}
