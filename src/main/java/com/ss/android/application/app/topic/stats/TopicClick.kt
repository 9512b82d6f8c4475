/*
 * Builds the topic click event from two sources. First, an optional EventParamHelper whose is_wtt
 * value is copied into a map and handed to combineMapV3 at construction. Second, annotated fields
 * that callers fill through setters afterwards, each staying null if its setter is never called.
 * Unlike TopicImpression and TopicDetailEnter, the helper contributes only is_wtt here. Topic,
 * category, tab and card values must all come through the setters.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic点击
 */
class TopicClick(paramHelper: EventParamHelper?) : StatEvent() {

    @SerializedName("category_name")
    private var categoryName: String? = null

    @SerializedName("enter_from")
    private var enterFrom: String? = null

    @SerializedName("impr_id")
    private var imprId: String? = null

    @SerializedName("topic_id")
    private var topicId: String? = null

    @SerializedName("topic_click_by")
    private var topicClickBy: String? = null

    /**
     * Held as Int? while every other field here is a String?, so setTopicClass takes a number
     * rather than text.
     */
    @SerializedName("topic_class")
    private var topicClass: Int? = null

    @SerializedName("cell_type")
    private var cellType: String? = null

    @SerializedName("view_tab")
    private var viewTab: String? = null

    @SerializedName("bundle_card_id")
    private var bundleCardId: String? = null

    @SerializedName("recommend_item_status")
    private var recommendItemStatus: String? = null

    @SerializedName("bundle_type")
    private var bundleType: String? = null

    fun setViewTab(viewTab: String?) {
        this.viewTab = viewTab
    }

    fun setEnterFrom(enterFrom: String?) {
        this.enterFrom = enterFrom
    }

    fun setCategoryName(categoryName: String?) {
        this.categoryName = categoryName
    }

    fun setImprId(imprId: String?) {
        this.imprId = imprId
    }

    fun setTopicId(topicId: String?) {
        this.topicId = topicId
    }

    fun setTopicClickBy(topicClickBy: String?) {
        this.topicClickBy = topicClickBy
    }

    fun setTopicClass(topicClass: Int?) {
        this.topicClass = topicClass
    }

    fun setCellType(cellType: String?) {
        this.cellType = cellType
    }

    fun setBundleCardId(bundleCardId: String?) {
        this.bundleCardId = bundleCardId
    }

    fun setRecommendItemStatus(recommendItemStatus: String?) {
        this.recommendItemStatus = recommendItemStatus
    }

    fun setBundleType(bundleType: String?) {
        this.bundleType = bundleType
    }

    /**
     * Skipped for a null helper, in which case the event carries only what the setters assign.
     * buildParams's own null branch is never reached from here.
     */
    init {
        if (paramHelper != null) {
            this.combineMapV3(buildParams(paramHelper))
        }
    }

    /**
     * Builds a fresh map on every call. With a null helper it returns that map empty rather than
     * returning null.
     */
    private fun buildParams(paramHelper: EventParamHelper?): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        if (paramHelper == null) {
            return map
        }
        StatEvents.put2(paramHelper, map, "is_wtt")
        // is_wtt缺省为0
        if (paramHelper.getParam("is_wtt").isNullOrEmpty()) {
            // Both a null and an empty is_wtt from the helper lead here. For example, a helper
            // holding is_wtt "" leaves "0" in the map at this point.
            map["is_wtt"] = "0"
        }
        StatEvents.put2(paramHelper, map, "is_wtt")
        return map
    }

    override fun getTagName(): String = "topic_click"
}
