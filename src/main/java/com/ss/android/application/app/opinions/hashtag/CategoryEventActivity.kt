/*
 * A base activity that logs category enter and stay analytics events, and adds hooks around view
 * and system-bar setup. logEnter stores the enter source and a start time, then sends an enter
 * event. logExit uses that start time to send a stay event and then clears it, so the calls are
 * meant to pair enter then exit. Both are gated by shouldTrack, which by default returns false
 * through shouldTrackCategory, so nothing is logged unless a subclass overrides one of them.
 */
package com.ss.android.application.app.opinions.hashtag

import android.app.Activity
import com.ss.android.application.app.statistic.category.EnterCategoryEvent
import com.ss.android.application.app.statistic.events.PageEventParams
import com.ss.android.application.app.statistic.category.StayCategoryEvent
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

abstract class CategoryEventActivity : AbsSlideBackActivity() {
    private var startTime: Long = 0
    private var enterBy: String? = null

    /**
     * A second call before logExit overwrites the start time, so the stay is measured from the
     * later enter. The context!! throws if the context is null.
     */
    fun logEnter(category: String?, enterBy: String?) {
        if (shouldTrack(category)) {
            this.enterBy = enterBy
            startTime = System.currentTimeMillis()
            val event = EnterCategoryEvent()
            event.combineEvent(buildEventParams())
            event.isSubCategory = 1
            event.mEnterBy = enterBy
            EventTracker.getInstance()
            EventTracker.logEvent(context!!.applicationContext,
                    event.toV3(eventParamHelper))
        }
    }

    fun logExit(category: String?) {
        if (shouldTrack(category)) {
            // A start time of 0 means no enter is pending, so logExit without a logEnter, or a
            // repeated logExit, sends nothing.
            if (startTime > 0) {
                // For example, a start of 10000 and a current time of 12500 gives 2500 ms, which
                // is reported as 2.5.
                var duration = System.currentTimeMillis() - startTime
                // Clamps a negative span, which can happen if the wall clock was set back, so the
                // stay is never below zero.
                if (duration < 0) {
                    duration = 0
                }
                val exitEvent = StayCategoryEvent()
                exitEvent.combineEvent(buildEventParams())
                exitEvent.isSubCategory = 1
                // Stay time is reported in seconds
                exitEvent.mStayTime = duration.toDouble() / 1000.00
                exitEvent.mEnterBy = enterBy
                EventTracker.getInstance()
                EventTracker.logEvent(context,
                        exitEvent.toV3(eventParamHelper))
            }
            // Cleared even when no event was sent, so each enter yields at most one stay event.
            startTime = 0
        }
    }

    /**
     * Both enter and stay events get the same two fields, read from pageParams. A missing param
     * stays null in the map.
     */
    private fun buildEventParams(): StatisticParams {
        val params = PageEventParams()
        val map = HashMap<String, String?>()
        map["View Tab"] = pageParams.getParam("view_tab")
        map["View Channel"] = pageParams.getParam("category_name")
        params.combineMap(map)
        return params
    }

    /**
     * Open, so a subclass can replace the whole gate instead of just the category check.
     */
    open fun shouldTrack(category: String?): Boolean {
        return shouldTrackCategory(category)
    }

    /** The name pages override to pick the categories they track. */
    open fun shouldTrackCategory(category: String?): Boolean = false

    /**
     * Calls getEventParamHelper on every read, with no caching.
     */
    val mEventParamHelper: EventParamHelper
        get() = getEventParamHelper()

    fun getCurrentActivity(): Activity = this

    /** Runs once the content view is bound. */
    open fun onInit() {
    }

    /** Runs after the system bars are set up, for the page's own status bar. */
    open fun setupStatusBar() {
    }

    /**
     * Runs onInit after the base class has finished its own view setup.
     */
    override fun initViews() {
        super.initViews()
        onInit()
    }

    /**
     * Runs setupStatusBar after the base class has set up the system bars, so the page's changes
     * are applied last.
     */
    override fun setupSystemBars() {
        super.setupSystemBars()
        setupStatusBar()
    }
}
