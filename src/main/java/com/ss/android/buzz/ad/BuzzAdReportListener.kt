package com.ss.android.buzz.ad

/**
 * Host activity callback for the report screen's "more" button.
 */
interface BuzzAdReportListener {
    fun onMoreClicked()
}
