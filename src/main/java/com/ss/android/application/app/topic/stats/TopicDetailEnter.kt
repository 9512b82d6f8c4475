/*
 * Builds the topic detail entry event. During construction, up to nine keys are copied from an
 * optional EventParamHelper into a map that is passed to combineMapV3. Alongside the map,
 * annotated fields covering most of the same keys can be filled through setters. TopicDetailStay
 * passes a null helper to skip the map path, then relies on those setters and reads clickBy and
 * topicClass back through the getters. In the map, is_wtt defaults to "0", and a hashtag bundle
 * card click on a topic of class 1 gets bundle_type carousel.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * topic_detail_enter（进入Topic动态）
 */
open class TopicDetailEnter(paramHelper: EventParamHelper?) : StatEvent() {
    @SerializedName("topic_id")
    private var mTopicId: String? = null
    @SerializedName("topic_name")
    private var mTopicName: String? = null
    @SerializedName("enter_from")
    private var mEnterFrom: String? = null
    @SerializedName("view_tab")
    private var mViewTab: String? = null
    @SerializedName("category_name")
    private var mCategoryName: String? = null
    @SerializedName("impr_id")
    private var mImprId: String? = null
    @SerializedName("topic_class")
    private var mTopicClass: Int? = null
    @SerializedName("topic_click_by")
    private var mClickBy: String? = null
    @SerializedName("bundle_type")
    private var bundleType: String? = null

    fun setViewTab(viewTab: String?) {
        this.mViewTab = viewTab
    }

    fun setEnterFrom(enterFrom: String?) {
        this.mEnterFrom = enterFrom
    }

    fun setCategoryName(categoryName: String?) {
        this.mCategoryName = categoryName
    }

    fun setImprId(imprId: String?) {
        this.mImprId = imprId
    }

    fun setTopicId(topicId: String?) {
        this.mTopicId = topicId
    }

    /**
     * Read by TopicDetailStay's init, together with getTopicClass, to decide whether to set the
     * carousel bundle type.
     */
    fun getClickBy() = mClickBy

    fun setClickBy(clickBy: String?) {
        this.mClickBy = clickBy
    }

    fun setTopicClass(topicClass: Int?) {
        this.mTopicClass = topicClass
    }

    fun getTopicClass() = mTopicClass

    fun setBundleType(bundleType: String?) {
        this.bundleType = bundleType
    }

    /**
     * Does nothing for a null helper, which is how TopicDetailStay avoids the map path and fills
     * the fields itself.
     */
    init {
        if (paramHelper != null) {
            this.combineMapV3(buildParams(paramHelper))
        }
    }

    /**
     * Returns null only for a null helper, a case the init check already excludes.
     */
    private fun buildParams(paramHelper: EventParamHelper?): Map<String, Any?>? {
        if (paramHelper == null) {
            return null
        }
        val map = mutableMapOf<String, Any?>()
        StatEvents.put2(paramHelper, map, "enter_from")
        StatEvents.put2(paramHelper, map, "view_tab")
        StatEvents.put2(paramHelper, map, "category_name")
        StatEvents.put2(paramHelper, map, "impr_id")
        StatEvents.put2(paramHelper, map, "topic_id")
        StatEvents.put2(paramHelper, map, "topic_click_by")
        StatEvents.put2(paramHelper, map, "topic_class")
        StatEvents.put2(paramHelper, map, "topic_name")
        StatEvents.put2(paramHelper, map, "is_wtt")
        // is_wtt缺省为0
        if (paramHelper.getParam("is_wtt").isNullOrEmpty()) {
            map["is_wtt"] = "0"
        }
        // topic_class is compared through toString, so the check holds whether put2 stored 1 or
        // "1". For example, click_by hashtag_bundle_card with topic_class 1 adds bundle_type
        // carousel, while topic_class 2 or any other click source adds nothing.
        if (map["topic_click_by"] == "hashtag_bundle_card" && map["topic_class"]?.toString() == "1") {
            map["bundle_type"] = "carousel"
        }
        return map
    }

    open override fun getTagName(): String = "topic_detail_enter"
}
