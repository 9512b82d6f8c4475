package com.ss.android.share

/** Reports the steps of a share to its listener. */
interface ShareReporter {
    fun reportShareStart(summary: IShareSummary)

    fun reportShareCancel(summary: IShareSummary)

    fun reportShareFailure(summary: IShareSummary, e: ShareException)
}

