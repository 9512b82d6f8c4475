/*
 * Builds the impression event for a hashtag bundle card and sends it through EventTracker. The
 * card id, group id and impression id come from the constructor. View tab, category name and enter
 * source are read from the optional EventParamHelper. Position and bundle type stay null until
 * their setters run, so callers set them before calling send(), because the object itself is what
 * gets tracked.
 */
package com.ss.android.application.app.topic.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Hashtag合集卡片展示
 */
open class HashtagBundleCardShow constructor(
    bundleCardId: String?,
    id: String?,
    imprId: String?,
    paramHelper: EventParamHelper?
) : StatEvent() {

    @SerializedName("bundle_card_id")
    private var bundleCardId: String? = null

    @SerializedName("group_id")
    private var id: String? = null

    @SerializedName("bundle_type")
    private var bundleType: String? = null

    @SerializedName("impr_id")
    private var imprId: String? = null

    @SerializedName("view_tab")
    private var viewTab: String? = null

    @SerializedName("category_name")
    private var categoryName: String? = null

    @SerializedName("enter_from")
    private var enterFrom: String? = null

    /** Where on the page the card was (as "carousel"); null unless set. */
    @SerializedName("position")
    private var position: String? = null

    fun setPosition(position: String?) {
        this.position = position
    }

    fun setBundleType(bundleType: String?) {
        this.bundleType = bundleType
    }

    /**
     * This block runs after the field initializers above, so these values replace their nulls. A
     * null paramHelper leaves the three helper-derived fields null. A present one passes "" as the
     * fallback for missing keys.
     */
    init {
        this.bundleCardId = bundleCardId
        this.id = id
        this.imprId = imprId
        viewTab = paramHelper?.getString("view_tab", "")
        categoryName = paramHelper?.getString("category_name", "")
        enterFrom = paramHelper?.getString("enter_from", "")
    }

    open override fun getTagName(): String = "hashtag_bundle_card_show"

    /**
     * Hands this object to EventTracker as it stands, so any setter called afterwards has no
     * effect on this event.
     */
    fun send() {
        EventTracker.track(this)
    }
}
