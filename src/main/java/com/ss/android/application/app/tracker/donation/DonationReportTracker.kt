package com.ss.android.application.app.tracker.donation

import android.content.Context
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent

/**
 * Reports the donation banner icon of the Me tab: when it shows and when it is clicked.
 */
object DonationReportTracker {

    private class DonationBarIconEvent(private val name: String) : StatEvent() {
        override fun getTagName() = name
    }

    fun reportDonationBarIconShow(context: Context) {
        EventTracker.track(context, DonationBarIconEvent("donation_bar_icon_show"))
    }

    fun reportDonationBarIconClick(context: Context) {
        EventTracker.track(context, DonationBarIconEvent("donation_bar_icon_click"))
    }
}
