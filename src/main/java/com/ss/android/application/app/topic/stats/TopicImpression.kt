/*
 * Builds the topic impression event, which TopicFollow and TopicUnfollow extend. At construction,
 * impression id, topic id, class, category, tab, enter source and is_wtt are copied from an
 * optional EventParamHelper into a map passed to combineMapV3. The annotated fields are set only
 * through setters, so callers add card, cell type, impression source and bundle values after
 * construction. A null helper skips the map step entirely.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic曝光
 */
open class TopicImpression(paramHelper: EventParamHelper?) : StatEvent() {

    @SerializedName("impr_id")
    private var imprId: String? = null

    @SerializedName("topic_id")
    private var topicId: String? = null

    @SerializedName("view_tab")
    private var viewTab: String? = null

    @SerializedName("enter_from")
    private var enterFrom: String? = null

    @SerializedName("category_name")
    private var categoryName: String? = null

    @SerializedName("topic_class")
    private var topicClass: Int? = null

    @SerializedName("cell_type")
    private var cellType: String? = null

    /**
     * Serialized under topic_impression_by, the impression-side counterpart of the topic_click_by
     * key in TopicClick.
     */
    @SerializedName("topic_impression_by")
    private var impressionBy: String? = null

    @SerializedName("bundle_card_id")
    private var bundleCardId: String? = null

    @SerializedName("recommend_item_status")
    private var recommendItemStatus: String? = null

    /**
     * Unlike in TopicDetailEnter, no carousel value is derived here; only setBundleType fills this
     * field.
     */
    @SerializedName("bundle_type")
    private var bundleType: String? = null

    /**
     * Runs after the field initializers above but before any subclass constructor body, so
     * TopicFollow's own fields are still unset while the map is built.
     */
    init {
        if (paramHelper != null) {
            this.combineMapV3(buildParams(paramHelper))
        }
    }

    fun setImprId(imprId: String?) {
        this.imprId = imprId
    }

    fun setTopicId(topicId: String?) {
        this.topicId = topicId
    }

    fun setEnterFrom(enterFrom: String?) {
        this.enterFrom = enterFrom
    }

    fun setTopicClass(topicClass: Int?) {
        this.topicClass = topicClass
    }

    fun setViewTab(viewTab: String?) {
        this.viewTab = viewTab
    }

    fun setCategoryName(categoryName: String?) {
        this.categoryName = categoryName
    }

    fun setCellType(cellType: String?) {
        this.cellType = cellType
    }

    fun setImpressionBy(impressionBy: String?) {
        this.impressionBy = impressionBy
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
     * The null branch returns an empty map, not null. Init never reaches it because it checks the
     * helper first.
     */
    private fun buildParams(paramHelper: EventParamHelper?): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        if (paramHelper == null) {
            return map
        }
        StatEvents.put2(paramHelper, map, "impr_id")
        StatEvents.put2(paramHelper, map, "topic_id")
        StatEvents.put2(paramHelper, map, "topic_class")
        StatEvents.put2(paramHelper, map, "category_name")
        StatEvents.put2(paramHelper, map, "view_tab")
        StatEvents.put2(paramHelper, map, "enter_from")
        StatEvents.put2(paramHelper, map, "is_wtt")
        // is_wtt缺省为0
        if (paramHelper.getParam("is_wtt").isNullOrEmpty()) {
            // Reached when the helper's is_wtt is null or "", after put2 has already run for that
            // key. For example, "" becomes "0" here.
            map["is_wtt"] = "0"
        }
        StatEvents.put2(paramHelper, map, "is_wtt")
        return map
    }

    open override fun getTagName(): String = "topic_impression"
}
