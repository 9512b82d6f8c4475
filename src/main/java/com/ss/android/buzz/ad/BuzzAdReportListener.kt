package com.ss.android.buzz.ad

/** The host of the ad report page: told when the user asks for more ways to report. */
interface BuzzAdReportListener {
    fun onMoreClicked()
}
