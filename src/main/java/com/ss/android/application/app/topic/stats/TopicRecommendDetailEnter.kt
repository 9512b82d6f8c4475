/*
 * Builds the entry event for the topic recommendation page and is the base for the Kol, source and
 * stay variants. Enter source, list name and criteria come from the constructor and can be
 * replaced by setters. Category name is fixed at construction. send() tracks the object as it
 * stands at the moment of the call.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * enter_topic_recommend_detail（进入推荐页面）
 */
open class TopicRecommendDetailEnter(
    categoryName: String?,
    enterFrom: String?,
    criteriaName: String?,
    recommendListName: String?,
    paramHelper: EventParamHelper?
) : StatEvent() {

    companion object

    /**
     * Never null: init stores "" when neither the argument nor the helper supplies a value.
     */
    @SerializedName("category_name")
    private var categoryName: String = ""

    @SerializedName("criteria")
    private var criteria: String? = null

    @SerializedName("recommend_list_name")
    private var recommendListName: String? = null

    @SerializedName("enter_from")
    private var enterFrom: String? = null

    @SerializedName("bundle_type")
    private var bundleType: String? = null

    /**
     * Placed after the field initializers, so these assignments replace their defaults rather than
     * being reset by them.
     */
    init {
        this.enterFrom = enterFrom
        this.recommendListName = recommendListName
        this.criteria = criteriaName
        // 未传入分类名时从参数中取
        this.categoryName = if (categoryName.isNullOrBlank()) {
            // For example, categoryName "  " with a helper holding category_name "x" yields "x";
            // with a null helper it yields "".
            paramHelper?.getString("category_name", "") ?: ""
        } else {
            categoryName
        }
    }


    fun setEnterFrom(enterFrom: String?) {
        this.enterFrom = enterFrom
    }

    fun setRecommendListName(recommendListName: String?) {
        this.recommendListName = recommendListName
    }

    fun setCriteria(criteria: String?) {
        this.criteria = criteria
    }

    open override fun getTagName(): String = "enter_topic_recommend_detail"

    fun send() {
        EventTracker.track(this)
    }
}
