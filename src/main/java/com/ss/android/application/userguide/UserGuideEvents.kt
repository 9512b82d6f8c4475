/*
 * Defines the three user guide analytics events (show, click and skip) and a companion that
 * reports them. Each report method reads named parameters from an EventParamHelper and builds the
 * matching StatEvent. The event's Gson SerializedName annotations give its field keys and
 * getTagName gives its event name. The event is then passed to EventTracker.onEvent. The show
 * event carries no page, while click and skip also carry one.
 */
package com.ss.android.application.userguide

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 引导事件
 * 功能：定义引导相关的事件上报
 */
internal class UserGuideEvents {

    /**
     * The field keys match the parameter names read in reportShow, so a value stored under
     * category_name in the helper ends up under the same key in the event.
     */
    internal class UserGuideShowEvent(
        @SerializedName("category_name") private var categoryName: String?,
        @SerializedName("guide_id") private var guideId: String?,
        @SerializedName("source") private var source: String?
    ) :
        StatEvent() {
        override fun getTagName(): String {
            return "user_guide_show"
        }
    }

    /**
     * Has the same fields as the show event, plus page.
     */
    internal class UserGuideClickEvent(
        @SerializedName("category_name") private var categoryName: String?,
        @SerializedName("guide_id") private var guideId: String?,
        @SerializedName("source") private var source: String?,
        @SerializedName("page") private var page: String?
    ) : StatEvent() {
        override fun getTagName(): String {
            return "user_guide_click"
        }

    }

    internal class UserGuideSkipEvent(
        @SerializedName("category_name") private var categoryName: String?,
        @SerializedName("guide_id") private var guideId: String?,
        @SerializedName("source") private var source: String?,
        @SerializedName("page") private var page: String?
    ) : StatEvent() {
        override fun getTagName(): String {
            return "user_guide_skip"
        }

    }

    /**
     * Because the companion is named, Kotlin callers can write UserGuideEvents.reportShow
     * directly, as the service does.
     */
    companion object UserGuideEventTracker {
        /**
         * Whatever getParam returns is passed straight into the event, whose constructor fields
         * are all nullable.
         */
        fun reportShow(eventParamHelper: EventParamHelper) {
            EventTracker.onEvent(
                UserGuideShowEvent(
                    eventParamHelper.getParam("category_name"),
                    eventParamHelper.getParam("guide_id"),
                    eventParamHelper.getParam("source")
                )
            )
        }

        fun reportClick(eventParamHelper: EventParamHelper) {
            EventTracker.onEvent(
                UserGuideClickEvent(
                    eventParamHelper.getParam("category_name"),
                    eventParamHelper.getParam("guide_id"),
                    eventParamHelper.getParam("source"),
                    eventParamHelper.getParam("page")
                )
            )
        }

        fun reportSkip(eventParamHelper: EventParamHelper) {
            EventTracker.onEvent(
                UserGuideSkipEvent(
                    eventParamHelper.getParam("category_name"),
                    eventParamHelper.getParam("guide_id"),
                    eventParamHelper.getParam("source"),
                    eventParamHelper.getParam("page")
                )
            )
        }
    }
}
